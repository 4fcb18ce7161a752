package com.zenvitec.buzzad.benefit.presentation.feed.header

import io.reactivex.Single

/**
 * Waits for the profile form opened from the profile header to close, then lets the header
 * refresh the feed if the profile is now complete.
 */
class FeedHeaderProfileLoader(private val adapter: ProfileFeedHeaderViewAdapter) : (Single<Boolean>) -> Unit {
    override fun invoke(closed: Single<Boolean>) {
        adapter.refreshDisposable?.dispose()
        adapter.refreshDisposable = closed.subscribe { loaded, error -> onProfileLoaded(adapter, loaded, error) }
    }

    companion object {
        @JvmStatic
        fun onProfileLoaded(adapter: ProfileFeedHeaderViewAdapter?, loaded: Boolean?, error: Throwable?) {
            adapter?.resetWhenProfileIsSufficient()
        }
    }
}
