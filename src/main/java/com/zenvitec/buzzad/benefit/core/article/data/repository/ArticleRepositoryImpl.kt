/*
 * Implements the article repository by passing fetchArticles straight to the injected data source
 * and returning its Single unchanged; this layer adds no caching, mapping or error handling.
 */
package com.zenvitec.buzzad.benefit.core.article.data.repository

import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository
import io.reactivex.Single

internal class ArticleRepositoryImpl(
    private val articleDataSource: ArticleDataSource,
) : ArticleRepository {
    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> = articleDataSource.fetchArticles(articleRequest)
}
