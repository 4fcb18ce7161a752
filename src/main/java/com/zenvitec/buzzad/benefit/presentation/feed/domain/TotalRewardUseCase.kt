/*
 * Sums the available reward of cached native-ad items and publishes the total through a
 * BehaviorSubject. Each call gets the repository again from the loader. invoke reads the cache
 * synchronously and returns the latest total. notifyDataChanged recomputes the total whenever the
 * cache Single emits.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog

import io.reactivex.subjects.BehaviorSubject

internal class TotalRewardUseCase(
    internal val feedItemRepositoryLoader: FeedItemRepositoryLoader,
) {

    public interface FeedItemRepositoryLoader {
        fun loadRepository(): FeedItemRepository
    }

    /**
     * Keeps the last total for late subscribers and for invoke, and stays empty until the first
     * successful sum.
     */
    public val totalReward: BehaviorSubject<Int?> = BehaviorSubject.create()

    fun sumAvailableReward(feeds: List<FeedListItem>): Int {
        var sum = 0
        feeds.forEach { feed ->
            if (feed is FeedListItem.NativeAdHolder) {
                // Only NativeAdHolder items count: rewards of 10 and 5 plus an HtmlAd or Article
                // sum to 15.
                sum += feed.nativeAd.availableReward
            }
        }
        return sum
    }

    fun invoke(): Int {
        try {
            val feedLoadRequest = FeedLoadRequest(false, null, null, null, false)
            val feedItems = feedItemRepositoryLoader.loadRepository().loadCache(feedLoadRequest).blockingGet()
            val sum = sumAvailableReward(feedItems)
            totalReward.onNext(sum)
        } catch (throwable: Throwable) {
            // No value is emitted on failure, so the previously published total is what the
            // finally block returns.
            BuzzLog.d(TAG, "Failed to calculate total reward")
        } finally {
            // Last emitted total, or 0 when nothing has been emitted yet
            return totalReward.value ?: 0
        }
    }

    public fun notifyDataChanged() {
        val feedLoadRequest = FeedLoadRequest(false, null, null, null, false)
        feedItemRepositoryLoader.loadRepository()
            .loadCache(feedLoadRequest)
            .subscribe(
                { feedItems -> totalReward.onNext(sumAvailableReward(feedItems)) },
                { },
            )
    }

    internal companion object {
        const val TAG = "TotalRewardUseCase"
    }
}
