/*
 * Loads articles for the unit fixed at construction through one ArticlesLoader and adapts its
 * callback to this class's listener. Each loaded Article is wrapped as a NativeArticle with that
 * unit id, and errors are passed on unchanged. The Disposable from the core loader is returned so
 * the caller can cancel the load.
 */
package com.zenvitec.buzzad.benefit.presentation.article

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.article.ArticleCategory
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader
import com.zenvitec.buzzad.benefit.core.models.Article
import io.reactivex.disposables.Disposable

/**
 * Loads articles of a unit through the core [ArticlesLoader] and hands them on as
 * [NativeArticle]s of that unit.
 */
class NativeArticleLoader(private val unitId: String) {
    private val articlesLoader = ArticlesLoader(unitId)

    interface OnArticlesLoadedListener {
        fun onArticlesLoaded(nativeArticles: Collection<NativeArticle>)

        fun onLoadError(error: AdError)
    }

    fun loadArticles(
        listener: OnArticlesLoadedListener,
        count: Int,
        categories: List<ArticleCategory>?,
        refresh: Boolean,
    ): Disposable =
        articlesLoader.loadArticles(
            object : ArticlesLoader.OnArticlesLoadedListener {
                override fun onArticlesLoaded(articles: Collection<Article>) {
                    // map keeps the loaded order, and an empty result arrives as an empty list
                    // rather than as an error.
                    listener.onArticlesLoaded(articles.map { NativeArticle(unitId, it) })
                }

                override fun onError(error: AdError) {
                    listener.onLoadError(error)
                }
            },
            count,
            categories,
            refresh,
        )
}
