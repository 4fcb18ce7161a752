package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.core.point.ActionConsumer
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository

import io.reactivex.Single

/**
 * Both sources share one type, so constructor order alone decides which is the cache and which the
 * remote. Swapping the arguments swaps their roles.
 */
internal class FeedItemRepositoryImpl(
    private val cacheFeedItemDataSource: FeedItemDataSource,
    private val remoteFeedItemDataSource: FeedItemDataSource,
) : FeedItemRepository {
    internal val cacheDataSource get() = cacheFeedItemDataSource // name ActionConsumer uses
    /**
     * Items come only from the remote source. The cache source is never read here: the remote
     * load's items are saved to it (after a refresh, in place of the earlier pages), and an error
     * resets it and the remote's paging, so that the next load starts again from the first page.
     */
    override fun fetchItems(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        return remoteFeedItemDataSource.load(
            refresh = feedLoadRequest.refresh,
            adRevenueTypes = feedLoadRequest.revenueTypes,
            adCategories = feedLoadRequest.categories,
            adCpsCategories = feedLoadRequest.cpsCategories,
            loadArticles = feedLoadRequest.loadArticles,
        )
            .doOnSuccess { if (feedLoadRequest.refresh) cacheFeedItemDataSource.reset() }
            .doOnSuccess(ActionConsumer(this, 5))
            .doOnError { reset() }
    }

    /**
     * Reads only the cache source and passes every request field through unchanged.
     */
    override fun loadCache(feedLoadRequest: FeedLoadRequest): Single<List<FeedListItem>> {
        return cacheFeedItemDataSource.load(
            refresh = feedLoadRequest.refresh,
            adRevenueTypes = feedLoadRequest.revenueTypes,
            adCategories = feedLoadRequest.categories,
            adCpsCategories = feedLoadRequest.cpsCategories,
            loadArticles = feedLoadRequest.loadArticles,
        )
    }

    /**
     * Clears both sources, the cache first.
     */
    override fun reset() {
        cacheFeedItemDataSource.reset()
        remoteFeedItemDataSource.reset()
    }
}
