/*
 * Contract for supplying feed list items for a FeedLoadRequest as RxJava Singles, either from a
 * cache or by fetching, plus a reset operation.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.repository

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest

import io.reactivex.Single

internal interface FeedItemRepository {
    fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>>
    fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>>
    fun reset()
}
