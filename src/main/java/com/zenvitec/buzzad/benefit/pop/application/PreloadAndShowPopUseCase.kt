/*
 * Turns pop on and tracks an ENABLE event only when it was off, then starts a feed preload. Pop is
 * shown from the preload listener, so it appears whether preloading succeeds or fails.
 */
package com.zenvitec.buzzad.benefit.pop.application

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler

/**
 * Enables pop if needed, preloads the feed and shows pop once preloading finishes or fails.
 */
class PreloadAndShowPopUseCase(
    private val feedHandler: FeedHandler,
    private val showPopUseCase: ShowPopUseCase,
    private val popEventTracker: PopEventTracker,
    private val popOptInManager: BuzzAdPopOptInManager,
) {
    fun execute() {
        // Because tracking sits inside this branch, later runs with pop already enabled log
        // nothing.
        if (!popOptInManager.isPopEnabled()) {
            popOptInManager.enablePop()
            popEventTracker.trackEvent(
                eventType = PopEventTracker.EventType.ENABLE,
                eventName = PopEventTracker.EventName.POP,
            )
        }
        // execute returns before showPop runs, because showing happens later, when FeedHandler
        // calls the listener.
        feedHandler.preload(
            object : FeedHandler.FeedPreloadListener {
                // The error itself is dropped, and a failed preload still shows pop.
                override fun onError(error: AdError) {
                    showPopUseCase.showPop()
                }

                override fun onPreloaded() {
                    showPopUseCase.showPop()
                }
            },
        )
    }
}
