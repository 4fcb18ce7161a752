/*
 * Handles landing clicks before passing them on. The fullscreen button moves the video onto the
 * overlay. The landing, call-to-action, finished-panel and system landing actions open the ad's
 * click URL in a browser. Each path first checks login and the click checker, then makes sure the
 * campaign has its video item, fetching it when absent, before going on. Orientation changes
 * become a fullscreen click while the video is inline, and expand or collapse once it is on the
 * overlay.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.FullscreenAction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.SystemAction
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.lib.BuzzLog

/**
 * Landing: the fullscreen button moves the video to the landing screen (the caller opens it), the
 * landing buttons open the ad's page in a browser. The click is counted first (the video item is
 * fetched with it when not yet there).
 */
class LandingFullscreenMiddleware(
    private val context: Context,
    private val requestClickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
    private val landingBrowserUsecase: LandingBrowserUsecase,
    private val videoLandingCaller: VideoLandingCaller<BuzzVideoAppState>,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager
) : Middleware<BuzzVideoAppState> {
    override fun invoke(store: Store<BuzzVideoAppState>, action: Action, next: DispatchFunction) {
        when (action) {
            is ScreenAction.ClickFullscreenBtn -> {
                // Returning here also skips next.dispatch, so a refused click never reaches the
                // reducer or later middlewares.
                if (!canLand()) return
                // The caller hears of the request before the item is fetched. It hears of the
                // start only after the overlay action, which comes later when a fetch is needed.
                videoLandingCaller.onLandingRequested()
                withVideoItem(store) {
                    store.dispatch(LandingAction.LandingToVideoOverlay)
                    videoLandingCaller.onLandingStart()
                }
            }
            is ScreenAction.ClickLandingBtn, is SystemAction.ClickForLanding, is SystemAction.GoToLpByFinishedPanel,
            is ScreenAction.ClickCallToActionOnProgress -> {
                if (!canLand()) return
                withVideoItem(store) { landToBrowser(store) }
            }
            // inline, the fullscreen button lands on the video's fullscreen screen; there, it turns the video
            is SystemAction.SetLandscapeOrientation, is SystemAction.SetPortraitOrientation -> store.dispatch(when {
                // Inline in landscape gives ClickFullscreenBtn, dispatched like a button press. On
                // the overlay, landscape gives Expand and portrait gives Collapse.
                !store.state.buzzVideoState().landingState.isLandedToVideoOverlay -> ScreenAction.ClickFullscreenBtn
                action is SystemAction.SetLandscapeOrientation -> FullscreenAction.Expand
                else -> FullscreenAction.Collapse
            })
            else -> {
            }
        }
        // Runs after the branches above, so any action they dispatched synchronously reaches the
        // store before this one.
        next.dispatch(action)
    }

    private fun canLand(): Boolean = videoAuthManager.isLogin && videoClickChecker.canClick()

    /**
     * With the item present, it tracks the click beacons and runs then at once. Otherwise it shows
     * loading and requests the click together with the item. On success it stores the item, clears
     * loading and runs then. On failure it only logs and clears loading, so then never runs and
     * the landing is dropped.
     */
    private fun withVideoItem(store: Store<BuzzVideoAppState>, then: () -> Unit) {
        val campaign = store.state.buzzVideoState().campaignState
        if (campaign.videoItem != null) {
            store.dispatch(TrackerAction.TrackClickBeacons)
            then()
            return
        }
        store.dispatch(PlayerEvents.Loading(true))
        requestClickAndFetchVideoItemUsecase
            .requestClickAndFetchVideoItem(campaign.id, campaign.rawClickUrl, campaign.getExtraByJsonString(), campaign.payload)
            .subscribe(successed = {
                store.dispatch(CampaignAction.UpdateVideoItem(it))
                store.dispatch(PlayerEvents.Loading(false))
                then()
            }, failure = {
                BuzzLog.e(TAG, it)
                store.dispatch(PlayerEvents.Loading(false))
            })
    }

    private fun landToBrowser(store: Store<BuzzVideoAppState>) {
        val campaign = store.state.buzzVideoState().campaignState
        // A VAST click-through, when it is not empty, is used instead of the raw click URL.
        val clickUrl = campaign.vastClickThrough.ifEmpty { campaign.rawClickUrl }
        // The video is paused and the browser landing is recorded before the browser opens; a
        // failure to open is only logged.
        store.dispatch(VideoAction.Pause)
        store.dispatch(LandingAction.LandingToBrowser)
        landingBrowserUsecase.landing(context, clickUrl)
            .subscribe(successed = {}, failure = { BuzzLog.e(TAG, it) })
    }

    companion object {
        const val TAG = "LandingFullscreenMiddleware"
    }
}
