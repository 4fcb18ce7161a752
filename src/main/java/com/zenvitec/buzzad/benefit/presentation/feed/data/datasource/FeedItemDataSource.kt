/*
 * Contract for a source of feed items that can be loaded with filters, cleared and appended to.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.Single

internal interface FeedItemDataSource {
    fun load(refresh: Boolean, adRevenueTypes: Array<String>?, adCategories: Array<String>?, adCpsCategories: Array<String>?, loadArticles: Boolean = false): Single<List<FeedListItem>>
    fun reset()
    @Throws(IllegalAccessException::class)
    fun save(feedListItems: List<FeedListItem>)
}
