/*
 * Runs a feed list through two filters in a fixed order: the main filter first drops items by
 * article flag, revenue type and CPS category.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.service

import com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter.FeedItemArticleLTrimFilter
import com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter.FeedItemMainFilter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class FeedItemFilterService {
    fun filter(
        list: List<FeedListItem>,
        revenueTypes: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
    ): List<FeedListItem> =
        list.let {
            FeedItemMainFilter(revenueTypes, cpsCategories, loadArticles).filter(it)
        }.let {
            // Trimming runs second, so articles left at the head after the main filter removed
            // items are dropped too.
            FeedItemArticleLTrimFilter().filter(it)
        }
}
