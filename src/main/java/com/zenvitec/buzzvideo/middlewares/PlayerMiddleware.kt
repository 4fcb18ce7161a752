/*
 * Gates each dispatched action on login and the click checker, then turns player-related actions
 * into calls on the injected VideoPlayer before handing the action to the next middleware. Stop
 * and Release pass both gates, so the player can still be stopped and released after logout. Two
 * actions are translated rather than executed. A replay button click dispatches Replay. AutoPlay
 * reads config, campaign, video and visibility state, asks the auto-play checker, and dispatches
 * FetchVideoItemAndPlay only when the checker agrees.
 */
package com.zenvitec.buzzvideo.middlewares

import android.content.Context
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.player.VideoPlayer
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AutoPlayChecker

class PlayerMiddleware<T : BuzzVideoAppStateContainer>(
    private val context: Context,
    private val player: VideoPlayer,
    private val videoClickChecker: VideoClickChecker,
    private val videoAuthManager: VideoAuthManager,
    private val autoPlayChecker: AutoPlayChecker,
) : Middleware<T> {
    /**
     * The player call runs before next.dispatch, so by the time later middleware and reducers see
     * an action such as Play, the player has already been told to play. An early return skips
     * next.dispatch entirely.
     */
    override fun invoke(
        store: Store<T>,
        action: Action,
        next: DispatchFunction,
    ) {
        // When not logged in, the action is dropped unless it is Stop or Release: neither the
        // player nor later middleware or reducers receive it.
        val isTeardown = action is VideoAction.Stop || action is VideoAction.Release
        // Login is read afresh for every action, so a logout applies from the next dispatch on.
        if (!videoAuthManager.isLogin && !isTeardown) {
            return
        }
        // An action other than Stop or Release is also dropped here when the click checker refuses it.
        videoClickChecker?.let {
            if (!isTeardown && it.canClick().not()) {
                return
            }
        }
        when (action) {
            is ScreenAction.ClickReplayBtn -> {
                // The button only asks for a Replay. The player call happens when a Replay action
                // is handled, using that action's callbackNeeded value.
                store.dispatch(VideoAction.Replay())
            }

            is VideoAction.AutoPlay -> {
                val autoPlayType = store.state.buzzVideoState().configState.autoPlayType
                val autoPlayEnabled =
                    store.state
                        .buzzVideoState()
                        .configState.autoPlayEnabled
                val isParticipated =
                    store.state
                        .buzzVideoState()
                        .campaignState
                        .isParticipated
                val isFinished = store.state.buzzVideoState().videoState.isFinished
                val visible = store.state.buzzVideoState().visible
                // All five inputs are read from the state current when AutoPlay arrives. Whether a
                // finished video, a participated campaign or an invisible view blocks playback is
                // left to the checker.
                val playable =
                    autoPlayChecker.isAutoPlayAvailable(
                        context = context,
                        autoPlayEnabled = autoPlayEnabled,
                        autoPlayType = autoPlayType,
                        participated = isParticipated,
                        videoFinished = isFinished,
                        visible = visible,
                    )
                // When the checker refuses, nothing extra is dispatched and AutoPlay itself is
                // still forwarded.
                if (playable) {
                    store.dispatch(VideoAction.FetchVideoItemAndPlay)
                }
            }

            is VideoAction.Play -> {
                player.play()
            }

            is VideoAction.Pause -> {
                player.pause()
            }

            is VideoAction.Stop -> {
                player.stop()
            }

            is VideoAction.Finish -> {
                player.finish()
            }

            is VideoAction.Replay -> {
                // callbackNeeded travels with each Replay action, so different Replay dispatches
                // can ask the player for different callback behaviour.
                player.replay(action.callbackNeeded)
            }

            is VideoAction.Init -> {
                player.init()
            }

            is VideoAction.SetVideoView -> {
                // The view is taken from the action and passed straight to the player. This class
                // keeps no reference to it.
                player.setVideoView(action.textureView)
            }

            is VideoAction.Release -> {
                player.release()
            }

            is VideoAction.LoadFromTag -> {
                player.loadVideoFromTag(action.vastTag)
            }

            is VideoAction.LoadFromUrl -> {
                player.loadVideoFromUrl(action.url)
            }

            is VideoAction.SetVolume -> {
                player.setVolume(action.volume)
            }

            else -> {
            }
        }
        // Every action that got past the gates reaches this line, whether or not a branch handled
        // it, so reducers still see it.
        next.dispatch(action)
    }
}
