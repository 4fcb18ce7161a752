/*
 * Supplies feed items for one unit from the network by wrapping FeedItemsLoader in a Single, and
 * cannot store items. The loaders are mutable so that reset can swap in fresh ones;
 * FeedItemsLoader reads them from this object when it is subscribed, so later loads use the
 * replacements.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.blender.Blender
import com.zenvitec.buzzad.benefit.presentation.feed.blender.DefaultBlender
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.Single

internal class RemoteFeedItemDataSource(
    internal val feedConfig: FeedConfig,
    internal val defaultBlender: Blender,
    internal var adsLoader: AdsLoader,
    internal var articlesLoader: NativeArticleLoader
) : FeedItemDataSource {
    private val unitId = feedConfig.unitId

    /**
     * Builds the blender from the unit's benefit settings, plus new ad and article loaders for the
     * same unit id.
     */
    constructor(feedConfig: FeedConfig, unitManager: UnitManager) : this(
        feedConfig = feedConfig,
        defaultBlender = DefaultBlender(unitManager.getBenefitSettings(feedConfig.unitId)),
        adsLoader = AdsLoader(feedConfig.unitId),
        articlesLoader = NativeArticleLoader(feedConfig.unitId)
    )

    /**
     * Replaces both loaders with new ones for the same unit; the blender and config are kept.
     */
    override fun reset() {
        adsLoader = AdsLoader(unitId)
        articlesLoader = NativeArticleLoader(unitId)
    }

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean
    ): Single<List<FeedListItem>> {
        // The Single is cold: nothing is requested until it is subscribed, and each subscription
        // starts new requests.
        return Single.create(
            FeedItemsLoader(
                dataSource = this,
                loadArticles = loadArticles,
                refresh = refresh,
                revenueTypes = revenueTypes,
                categories = categories,
                cpsCategories = cpsCategories
            )
        )
    }

    @Throws(IllegalAccessException::class)
    override fun save(feedListItems: List<FeedListItem>) {
        // Saving always fails, for any list including an empty one.
        throw IllegalAccessException("Remote does not support saving items")
    }

    companion object {
        /**
         * Upper bound on the articles asked for in each load.
         */
        internal const val ARTICLES_MAX_COUNT = 30
    }
}
