package com.zenvitec.buzzvideo.landing

import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer

/**
 * The view whose video moves to the landing screen: told when the landing is asked for, starts and ends.
 */
interface VideoLandingCaller<T : BuzzVideoAppStateContainer> {
    fun onLandingRequested()

    fun onLandingStart()

    fun onLandingFinish()
}
