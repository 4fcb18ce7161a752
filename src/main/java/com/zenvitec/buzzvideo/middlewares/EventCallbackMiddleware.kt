/*
 * Passes selected store actions on to the host's VideoEventListener, once next has handled them.
 * Start and finish are reported only when the action's flag is true. Pause, resume, replay,
 * volume, errors and both landing targets are reported each time they occur.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.LandingAction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction

/**
 * Tells the host's [VideoEventListener] what happens to the video.
 */
class EventCallbackMiddleware<T : BuzzVideoAppStateContainer>(
    private val eventListener: VideoEventListener
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // Called before any listener callback, so a listener that reads the store sees the action
        // already handled downstream.
        next.dispatch(action)
        when (action) {
            is PlayerEvents.StartedStateChanged -> if (action.isStarted) eventListener.onStarted()
            is PlayerEvents.FinishedStateChanged -> if (action.isFinished) eventListener.onFinished()
            is PlayerEvents.Paused -> eventListener.onPause()
            is PlayerEvents.Resumed -> eventListener.onResume()
            is PlayerEvents.Replayed -> eventListener.onReplay()
            is VideoAction.SetVolume -> eventListener.onVolumeChanged(action.volume)
            is ErrorEvents.Error -> eventListener.onError(action.videoError)
            is LandingAction.LandingToBrowser, is LandingAction.LandingToVideoOverlay -> eventListener.onLanding()
            else -> {
            }
        }
    }
}
