/*
 * Keeps audio focus in step with playback. It inspects each action before passing it on and checks
 * the resulting state afterwards. Two flags carry over between calls and into the focus callbacks:
 * focusHeld prevents a second focus request, and pausedByFocusLoss marks a pause caused by focus
 * loss so that only that pause is undone when focus returns.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.AudioFocusChecker

/**
 * Takes the audio focus while a video with sound plays: pauses when another app takes it, and
 * plays again when it comes back after such a pause.
 */
class AudioFocusMiddleware<T : BuzzVideoAppStateContainer>(
    private val audioFocusChecker: AudioFocusChecker
) : Middleware<T> {
    /**
     * Set only in pauseForFocus. A later Play clears it, so regaining focus does not restart a
     * video the user has already resumed or stopped.
     */
    private var pausedByFocusLoss = false
    /**
     * requestFocus sets it, and only Stop, Release or Finish clear it.
     */
    private var focusHeld = false

    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is VideoAction.Play -> {
                pausedByFocusLoss = false
                // The volume here is the state before this action. A muted Play requests nothing
                // until a later SetVolume or Playing passes the check below.
                if (store.state.buzzVideoState().videoState.volume > 0f) {
                    requestFocus(store)
                }
            }
            is VideoAction.Stop, is VideoAction.Release, is VideoAction.Finish -> {
                pausedByFocusLoss = false
                focusHeld = false
                audioFocusChecker.abandonAudioFocus()
            }
            else -> {
            }
        }
        // Checks after this line see the reducer's result, such as the new volume from SetVolume.
        next.dispatch(action)
        val videoState = store.state.buzzVideoState().videoState
        // Only an unmute or a play report counts: after Stop or Release, isPlaying stays stale.
        val soundStarted = action is VideoAction.SetVolume || action is PlayerEvents.Playing
        // Example: a muted video is playing and SetVolume(1f) arrives. focusHeld is false and the
        // volume is now 1, so focus is requested.
        if (!focusHeld && soundStarted && videoState.isPlaying && videoState.volume > 0f) {
            requestFocus(store)
        }
    }

    private fun requestFocus(store: Store<T>) {
        focusHeld = true
        audioFocusChecker.requestAudioFocus(object : AudioFocusChecker.AudioFocusListener {
            override fun onDuck() = pauseForFocus(store)

            override fun onLose() = pauseForFocus(store)

            // Only a pause made by this middleware is undone. The Play goes through the whole
            // chain, including this middleware.
            override fun onGain() {
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false
                    store.dispatch(VideoAction.Play)
                }
            }
        })
    }

    private fun pauseForFocus(store: Store<T>) {
        // Ducking and losing focus are handled the same way. If the video is already paused, the
        // flag is left as it is.
        if (store.state.buzzVideoState().videoState.isPlaying) {
            pausedByFocusLoss = true
            store.dispatch(VideoAction.Pause)
        }
    }
}
