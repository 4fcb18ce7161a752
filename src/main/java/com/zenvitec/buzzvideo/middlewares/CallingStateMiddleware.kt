/*
 * Starts and stops a CallingStateChecker when the matching actions arrive. Through the checker's
 * listener it records calls in the state and pauses a playing video. It also drops Play while a
 * call is recorded.
 */
package com.zenvitec.buzzvideo.middlewares

import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CallingStateAction
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.buzzvideo.util.CallingStateChecker

/**
 * Watches the phone's call state while the view is attached: a call pauses the video, and the
 * state records whether a call is going on.
 */
class CallingStateMiddleware<T : BuzzVideoAppStateContainer>(
    private val callingStateChecker: CallingStateChecker
) : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        when (action) {
            is CallingStateAction.StartCallingStateChecker -> {
                // The listener keeps a reference to the store, so its callbacks dispatch through
                // the full chain.
                callingStateChecker.start(object : CallingStateChecker.OnCallingStateChangedListener {
                    override fun onStateIdle() {
                        store.dispatch(CallingStateAction.SetCalling(false))
                    }

                    // Pause is dispatched before SetCalling(true), so the pause passes this
                    // middleware while isCalling is still false.
                    override fun onStateCalling() {
                        if (store.state.buzzVideoState().videoState.isPlaying) {
                            store.dispatch(VideoAction.Pause)
                        }
                        store.dispatch(CallingStateAction.SetCalling(true))
                    }
                })
            }
            is CallingStateAction.StopCallingStateChecker -> callingStateChecker.stop()
            is VideoAction.Play -> {
                // no playing during a call
                if (store.state.buzzVideoState().isCalling) return
            }
            else -> {
            }
        }
        // Every action reaches this line except a Play during a call. That Play returns early and
        // never reaches later middlewares or the reducer, and it is not replayed when the call
        // ends.
        next.dispatch(action)
    }
}
