/*
 * Loads one page of feed items by asking the ad loader and, when requested, the article loader,
 * then emitting the blended list through a Single. Four shared holders record each side's result
 * or error. Each of the four listener callbacks stores its own outcome and then runs the same
 * check, so whichever callback arrives last decides the outcome. Items are blended by the data
 * source's blender for its unit, and the Single can fail only with the ads error. Cancelling
 * before both sides have answered disposes the pending requests.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.common.CompatibilityChecker
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import kotlin.jvm.internal.Ref

/**
 * Filled in by RemoteFeedItemDataSource.load; the three arrays go into the ad request unchanged,
 * and loadArticles decides whether articles are requested and waited for.
 */
internal class FeedItemsLoader(
    private val dataSource: RemoteFeedItemDataSource,
    private val refresh: Boolean,
    private val revenueTypes: Array<String>?,
    private val categories: Array<String>?,
    private val cpsCategories: Array<String>?,
    private val loadArticles: Boolean
) : SingleOnSubscribe<List<FeedListItem>> {

    /**
     * Runs once per subscription, so each subscriber gets its own holders and its own pair of
     * requests.
     */
    override fun subscribe(emitter: SingleEmitter<List<FeedListItem>>) {
        // A null element means that side has not answered yet; either a result or an error marks
        // it as finished for the checks below.
        val adsResult = Ref.ObjectRef<List<Ad>>()
        val articlesResult = Ref.ObjectRef<List<NativeArticle>>()
        val adsError = Ref.ObjectRef<AdError>()
        val articlesError = Ref.ObjectRef<AdError>()
        var adsListener: AdsLoader.OnAdsLoadedListener = object : AdsLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(ads: Collection<Ad>) {
                // An empty ad list is handled as an EMPTY_RESPONSE failure, so it takes the error
                // path and adsResult stays null.
                if (ads.isEmpty()) {
                    onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                    return
                }
                adsResult.element = ads.toList()
                // Wait until every requested load has finished
                if (loadArticles && articlesResult.element == null && articlesError.element == null ||
                    adsResult.element == null && adsError.element == null
                ) {
                    return
                }
                // The ads error is only reported when no articles can be shown instead
                if (adsError.element == null || loadArticles && articlesError.element == null) {
                    // Example: with loadArticles true, the ads arrive first and this callback
                    // returns at the wait check; when the articles later fail, onLoadError finds
                    // adsError null and blends the ads with an empty article list, since orEmpty
                    // turns any missing side into an empty list.
                    val listItems: List<FeedListItem> =
                        dataSource.defaultBlender.blend(
                            dataSource.feedConfig.unitId,
                            adsResult.element.orEmpty(),
                            articlesResult.element.orEmpty()
                        )
                    // A disposed emitter is skipped, as an error sent after disposal would go to
                    // RxJava's global error handler instead of a subscriber.
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(listItems)
                    }
                } else {
                    // Reached only when the ads failed and the articles were either not requested
                    // or failed too.
                    if (!emitter.isDisposed) {
                        emitter.onError(adsError.element)
                    }
                }
            }

            override fun onError(exception: AdError) {
                // Also reached from onAdsLoaded for an empty list. With loadArticles false, an ads
                // failure always ends with this error being emitted.
                adsError.element = exception
                // Wait until every requested load has finished
                if (loadArticles && articlesResult.element == null && articlesError.element == null ||
                    adsResult.element == null && adsError.element == null
                ) {
                    return
                }
                // The ads error is only reported when no articles can be shown instead
                if (adsError.element == null || loadArticles && articlesError.element == null) {
                    val listItems: List<FeedListItem> =
                        dataSource.defaultBlender.blend(
                            dataSource.feedConfig.unitId,
                            adsResult.element.orEmpty(),
                            articlesResult.element.orEmpty()
                        )
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(listItems)
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(adsError.element)
                    }
                }
            }
        }
        val articlesListener: NativeArticleLoader.OnArticlesLoadedListener = object : NativeArticleLoader.OnArticlesLoadedListener {
            override fun onArticlesLoaded(nativeArticles: Collection<NativeArticle>) {
                // Articles are kept even when the list is empty; only the ads treat an empty
                // response as a failure.
                articlesResult.element = nativeArticles.toList()
                // Wait until every requested load has finished
                if (loadArticles && articlesResult.element == null && articlesError.element == null ||
                    adsResult.element == null && adsError.element == null
                ) {
                    return
                }
                // The ads error is only reported when no articles can be shown instead
                if (adsError.element == null || loadArticles && articlesError.element == null) {
                    val listItems: List<FeedListItem> =
                        dataSource.defaultBlender.blend(
                            dataSource.feedConfig.unitId,
                            adsResult.element.orEmpty(),
                            articlesResult.element.orEmpty()
                        )
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(listItems)
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(adsError.element)
                    }
                }
            }

            // An article failure alone never fails the Single; it only matters when the ads failed
            // as well.
            override fun onLoadError(error: AdError) {
                articlesError.element = error
                // Wait until every requested load has finished
                if (loadArticles && articlesResult.element == null && articlesError.element == null ||
                    adsResult.element == null && adsError.element == null
                ) {
                    return
                }
                // The ads error is only reported when no articles can be shown instead
                if (adsError.element == null || loadArticles && articlesError.element == null) {
                    val listItems: List<FeedListItem> =
                        dataSource.defaultBlender.blend(
                            dataSource.feedConfig.unitId,
                            adsResult.element.orEmpty(),
                            articlesResult.element.orEmpty()
                        )
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(listItems)
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(adsError.element)
                    }
                }
            }
        }
        val configBuilder = AdRequestConfig.Builder().count(null)
        val feedConfig = dataSource.feedConfig
        // NATIVE, SDK and SDK_BANNER_LARGE are always requested; HTML and IMAGE follow the feed
        // config flags, and VAST is added only when the device check reports video support.
        val supportedTypes = mutableListOf<AdType>().apply {
            add(AdType.NATIVE)
            add(AdType.SDK)
            add(AdType.SDK_BANNER_LARGE)
            if (feedConfig.isHtmlTypeEnabled) {
                add(AdType.HTML)
            }
            if (CompatibilityChecker().isVideoAvailable) {
                add(AdType.VAST)
            }
            if (feedConfig.isImageTypeEnabled) {
                add(AdType.IMAGE)
            }
        }
        // The returned handles are kept only for the cancellation below; refresh goes to both
        // loaders.
        val adsRequest = dataSource.adsLoader.load(
            adsListener,
            configBuilder.supportedTypes(supportedTypes)
                .refresh(refresh)
                .revenueTypes(revenueTypes)
                .categories(categories)
                .cpsCategories(cpsCategories).build()
        )
        // Asks for at most ARTICLES_MAX_COUNT articles in the feed config's article categories;
        // with loadArticles false no article request exists and the checks ignore the article
        // holders.
        val articlesRequest = if (loadArticles) {
            dataSource.articlesLoader.loadArticles(
                articlesListener,
                RemoteFeedItemDataSource.ARTICLES_MAX_COUNT,
                dataSource.feedConfig.articleCategories,
                refresh
            )
        } else null
        // A load given up before both sides answered (another filter picked meanwhile) saves no
        // page, so its requests are given up too and leave the paging keys where they were, rather
        // than move them past items that no list holds.
        emitter.setCancellable {
            // Same unfinished test the listeners use, so once both sides have answered, cancelling
            // does nothing here.
            if (loadArticles && articlesResult.element == null && articlesError.element == null ||
                adsResult.element == null && adsError.element == null
            ) {
                adsRequest.dispose()
                articlesRequest?.dispose()
            }
        }
    }
}
