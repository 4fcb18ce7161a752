/*
 * Hands an ArticleRequest straight to the injected ArticleRepository and returns its Single
 * unchanged, adding no caching, threading, validation or mapping, so errors and scheduling come
 * entirely from the repository.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.usecase

import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository

import io.reactivex.Single

class FetchArticleUseCase(
    private val articleRepository: ArticleRepository
) {

    fun fetch(articleRequest: ArticleRequest): Single<ArticleResult> {
        return articleRepository.fetchArticles(articleRequest)
    }
}
