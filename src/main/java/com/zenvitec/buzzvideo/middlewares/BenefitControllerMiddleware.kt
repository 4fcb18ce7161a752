/*
 * Maps UI and system actions to player actions after the reducer has handled them. Follow-up
 * actions are dispatched through the store, so they pass through the whole middleware chain again.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.components.sound.SoundAction
import com.zenvitec.buzzvideo.components.surface.SurfaceAction
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.SystemAction
import com.zenvitec.buzzvideo.redux.VideoAction

/**
 * Turns the controls' clicks into player actions: play, pause, replay, mute, and the controller's
 * visibility on a click on the video.
 */
class BenefitControllerMiddleware : Middleware<BuzzVideoAppState> {
    override fun invoke(store: Store<BuzzVideoAppState>, action: Action, next: DispatchFunction) {
        // The action is passed on first, so the branches below read the state it produced.
        next.dispatch(action)
        val state = store.state.buzzVideoState()
        when (action) {
            is SurfaceAction.SurfaceClicked, is ScreenAction.ClickSurface -> {
                // While the video plays, a click on the surface toggles the controller. Before the
                // end it fetches and plays. After the end it does nothing.
                if (state.videoState.isPlaying) {
                    store.dispatch(ControllerAction.SetControllerVisibility(!state.controllerState.controllerShown))
                } else if (!state.videoState.isFinished) {
                    store.dispatch(VideoAction.FetchVideoItemAndPlay)
                }
            }
            is ScreenAction.ClickPlayBtn, is SystemAction.StartPlay -> store.dispatch(VideoAction.FetchVideoItemAndPlay)
            is ScreenAction.ClickPauseBtn -> store.dispatch(VideoAction.Pause)
            is SystemAction.SetReplayByFinishedPanel -> store.dispatch(VideoAction.Replay())
            is SoundAction.SoundClick -> store.dispatch(VideoAction.SetVolume(if (state.videoState.volume > 0f) 0f else 1f))
            is SystemAction.ShowRewardPostbackAlertDialog -> store.dispatch(ScreenAction.ClickRewardAlertBtn)
            else -> {
            }
        }
    }
}
