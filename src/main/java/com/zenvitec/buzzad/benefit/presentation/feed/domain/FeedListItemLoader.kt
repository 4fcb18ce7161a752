/*
 * Wraps feed filter arguments in a FeedLoadRequest and passes them to a FeedItemRepository, either
 * as an asynchronous fetch or as a blocking cache read. Both paths log their arguments first. The
 * cache path turns any failure into an empty list, and the no-argument overload fixes refresh to
 * false, the filters to null and loadArticle to true.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single

internal class FeedListItemLoader(internal val feedItemRepository: FeedItemRepository) {

    fun fetch(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticle: Boolean,
    ): Single<List<FeedListItem>> {
        BuzzLog.d(
            TAG,
            "fetch(refresh=$refresh, revenueTypes=${revenueTypes?.contentToString()}, " +
                "categories=${categories?.contentToString()}, " +
                "cpsCategories=${cpsCategories?.contentToString()}, loadArticle=$loadArticle)",
        )
        val feedLoadRequest =
            FeedLoadRequest(
                refresh,
                revenueTypes,
                categories,
                cpsCategories,
                loadArticle,
            )
        return feedItemRepository.fetchItems(feedLoadRequest)
    }

    fun loadCache(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticle: Boolean,
    ): List<FeedListItem> =
        BuzzLog.d(
            TAG,
            "loadCache(refresh=$refresh, revenueTypes=${revenueTypes?.contentToString()}, " +
                "categories=${categories?.contentToString()}, " +
                "cpsCategories=${cpsCategories?.contentToString()}, loadArticle=$loadArticle)",
        ).run {
            // run receives the log call's result and ignores it, so the block's last expression is
            // what loadCache returns.
            val feedLoadRequest =
                FeedLoadRequest(
                    refresh,
                    revenueTypes,
                    categories,
                    cpsCategories,
                    loadArticle,
                )
            try {
                // blockingGet waits on the calling thread, and an error from the Single is thrown
                // here and caught below.
                feedItemRepository.loadCache(feedLoadRequest).blockingGet()
            } catch (throwable: Throwable) {
                BuzzLog.w(TAG, "Unable to load cache")
                // A failed read looks the same as an empty cache to callers such as hasFeedItems.
                emptyList()
            }
        }

    fun loadCache(): List<FeedListItem> = loadCache(false, null, null, null, true)

    /**
     * Does a full blocking cache read only to test for emptiness, so true means at least one
     * cached item of any kind.
     */
    fun hasFeedItems() = loadCache().isNotEmpty()

    fun reset() {
        feedItemRepository.reset()
    }

    internal companion object {
        private const val TAG = "FeedListItemLoader"
    }
}
