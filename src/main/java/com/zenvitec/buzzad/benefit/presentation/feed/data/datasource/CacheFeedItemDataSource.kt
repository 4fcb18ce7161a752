/*
 * Keeps feed items in an in-memory list. save appends to it, reset clears it, and load returns the
 * filtered list, clearing it first when refresh is set.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.service.FeedItemFilterService
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

internal class CacheFeedItemDataSource : FeedItemDataSource {
    private val feedItems: MutableList<FeedListItem> = mutableListOf()
    private val filterService = FeedItemFilterService()

    override fun load(refresh: Boolean, revenueTypes: Array<String>?, categories: Array<String>?, cpsCategories: Array<String>?, loadArticles: Boolean): Single<List<FeedListItem>> {
        if (refresh) {
            reset()
        }
        // Single.just runs the filter at call time, not on subscribe; after a refresh it filters
        // the list that was just emptied.
        return Single.just(filterService.filter(feedItems, revenueTypes, cpsCategories, loadArticles))
    }


    override fun reset() {
        feedItems.clear()
    }

    override fun save(feedListItems: List<FeedListItem>) {
        // Appends without checking, so saving the same items twice keeps both copies.
        feedItems.addAll(feedListItems)
    }
}
