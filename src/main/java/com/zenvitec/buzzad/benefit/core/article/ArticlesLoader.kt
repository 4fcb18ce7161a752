/*
 * Fetches articles for one unit through the injected use case and reports them to a listener.
 * queryKey carries the position between pages. Each request sends the current key, a successful
 * answer stores the key it returns, and a refresh clears the key first so the fetch starts over.
 */
package com.zenvitec.buzzad.benefit.core.article

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleRequest
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Article
import com.zenvitec.buzzad.benefit.core.network.ApiException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Loads the articles of one unit page by page; a refresh starts again from the first page.
 * Disposing what loadArticles returns gives the request up: no result reaches the listener, and
 * the query key is the one it was before the load.
 */
class ArticlesLoader(val unitId: String) {
    interface OnArticlesLoadedListener {
        fun onArticlesLoaded(articles: Collection<Article>)
        fun onError(error: AdError)
    }

    lateinit var buzzAdSessionRepository: BuzzAdSessionRepository
    lateinit var fetchArticleUseCase: FetchArticleUseCase

    /**
     * Null asks for the first page. It changes only on a refresh, on a successful answer, or when
     * a load is disposed.
     */
    private var queryKey: String? = null
    private val disposables = CompositeDisposable()

    init {
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.inject(this)
    }

    fun loadArticles(listener: OnArticlesLoadedListener, count: Int, categories: List<ArticleCategory>?, refresh: Boolean): Disposable {
        // Saved so that disposing this load puts back the earlier key, including one that this
        // call's refresh cleared.
        val before = queryKey
        if (refresh) {
            queryKey = null
        }
        val profile = buzzAdSessionRepository.userProfile
        // The request counts as anonymous when the profile's user id is null or empty.
        val request = ArticleRequest(
            unitId = unitId,
            size = count,
            anonymous = profile.userId.isNullOrEmpty(),
            userProfile = profile,
            queryKey = queryKey,
            articleCategories = categories,
        )
        val fetch =
            fetchArticleUseCase.fetch(request).subscribe({ result ->
                val articles = result.articles
                // A result with no article list is reported as an empty response, and the stored
                // key stays as it was.
                if (articles == null) {
                    listener.onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                } else {
                    queryKey = result.queryKey
                    listener.onArticlesLoaded(articles)
                }
            }, { listener.onError(AdError(it)) })
        disposables.add(fetch)
        // Disposing after the answer has arrived still rolls the key back, so the next non-refresh
        // load asks for that same page again.
        return Disposables.fromAction {
            fetch.dispose()
            queryKey = before
        }
    }
}
