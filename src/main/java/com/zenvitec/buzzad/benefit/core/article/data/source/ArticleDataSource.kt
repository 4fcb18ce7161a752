/*
 * Defines the one operation an article source provides: fetching articles for a request as an
 * RxJava Single.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResult
import io.reactivex.Single

internal interface ArticleDataSource {
    fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult>
}
