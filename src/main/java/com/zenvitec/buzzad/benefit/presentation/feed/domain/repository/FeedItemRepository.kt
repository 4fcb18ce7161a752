package com.zenvitec.buzzad.benefit.presentation.feed.domain.repository

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest

import io.reactivex.p

/**
 * Both loads take a FeedLoadRequest, whose equality compares array contents.
 */
interface FeedItemRepository {
    fun loadCache(feedLoadRequest: FeedLoadRequest): p<List<FeedListItem>>
    fun fetchItems(feedLoadRequest: FeedLoadRequest): p<List<FeedListItem>>
    fun reset()
}
