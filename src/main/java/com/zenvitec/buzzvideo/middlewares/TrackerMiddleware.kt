/*
 * Fires tracking beacons as a side effect of two actions and passes every action on unchanged.
 * Click beacons come straight from campaign state. Landing to the browser sends the VAST click
 * trackings, plus the video item's final landing beacon when an item exists. Both requests ignore
 * success and failure, so tracking never changes state here or holds up the chain.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.lib.BuzzLog

class TrackerMiddleware<T : BuzzVideoAppStateContainer>(
    private val requestEventUrlsUsecase: RequestEventUrlsUsecase,
) : Middleware<T> {
    override fun invoke(
        store: Store<T>,
        action: Action,
        next: DispatchFunction,
    ) {
        when (action) {
            is TrackerAction.TrackClickBeacons -> {
                val urls = store.state.buzzVideoState().campaignState.clickBeacons
                BuzzLog.d(TAG, "TrackClickBeacons. clickBeacons : $urls")
                requestEventUrlsUsecase
                    .requestEventUrls(urls)
                    .subscribe(successed = {}, failure = {})
            }

            is LandingAction.LandingToBrowser -> {
                // Example: two VAST click trackings and a video item give three URLs, trackings
                // first. With no video item, only the two trackings are sent.
                val landingUrls = mutableListOf<String>()
                landingUrls.addAll(store.state.buzzVideoState().campaignState.vastClickTrackings)
                store.state.buzzVideoState().campaignState.videoItem?.let {
                    landingUrls.add(it.finalLandingBeacon)
                }
                BuzzLog.d(TAG, "LandingToBrowser. landingUrls : $landingUrls")
                requestEventUrlsUsecase
                    .requestEventUrls(landingUrls)
                    .subscribe(successed = {}, failure = {})
            }

            else -> {
            }
        }
        // Runs for every action, after any beacon request has been started.
        next.dispatch(action)
    }

    companion object {
        const val TAG = "TrackerMiddleware"
    }
}
