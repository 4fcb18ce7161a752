/*
 * Reacts to failure actions after they have passed down the chain. A player error, or a failed
 * reward request, becomes an ErrorEvents.Error that carries a VideoError. An ErrorEvents.Error
 * whose shouldStopImmediately is set leads to VideoAction.Stop. These follow-up actions go to
 * store.dispatch, not to next, so each one starts a dispatch of its own.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.PlayerError
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.RewardErrorActions
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.Utils

/**
 * Turns player and reward failures into [ErrorEvents.Error], and stops the video on an error that
 * asks for it.
 */
class ErrorHandlerMiddleware<T : BuzzVideoAppStateContainer>(
    private val context: Context
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // Forwards first, so the reducer and later middlewares see the original action before any
        // follow-up error action is dispatched.
        next.dispatch(action)
        when (action) {
            is PlayerEvents.Error -> {
                // Only OUT_OF_MEMORY gets its own VideoError; RENDERER, SOURCE, REMOTE and
                // UNEXPECTED all become VideoError.PlayerError.
                val error = if (action.playerError == PlayerError.OUT_OF_MEMORY) VideoError.OutOfMemory else VideoError.PlayerError
                store.dispatch(ErrorEvents.Error(error))
            }
            is RewardErrorActions.RequestRewardError -> {
                // The first match wins, so postbackFull beats the network checks: with
                // postbackFull and networkFailed both true the result is AlreadyParticipated. With
                // neither flag set but no connection, the result is NetworkDisconnected.
                val error = when {
                    action.postbackFull -> VideoError.AlreadyParticipated
                    action.networkFailed || !Utils.isNetworkConnected(context) ->
                        VideoError.NetworkDisconnected(NetworkType.RequestRewardPostback)
                    else -> VideoError.NetworkErrorOnConnected(
                        NetworkType.RequestRewardPostback,
                        IllegalStateException("Reward postback failed")
                    )
                }
                // Passes false for shouldStopImmediately, so this reward error does not lead to
                // VideoAction.Stop.
                store.dispatch(ErrorEvents.Error(error, false))
            }
            is ErrorEvents.Error -> {
                if (action.shouldStopImmediately) {
                    store.dispatch(VideoAction.Stop)
                }
            }
            else -> {
            }
        }
    }
}
