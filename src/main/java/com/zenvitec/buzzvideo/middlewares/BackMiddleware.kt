/*
 * Finishes the hosting activity when the back button is clicked, and passes every action on.
 */
package com.zenvitec.buzzvideo.middlewares

import android.app.Activity
import com.zenvitec.buzzvideo.redux.Action
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.DispatchFunction
import com.zenvitec.buzzvideo.redux.Middleware
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.buzzvideo.redux.Store

/**
 * The back button closes the screen the video is shown in.
 */
class BackMiddleware<T : BuzzVideoAppStateContainer> : Middleware<T> {
    override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
        // Only an Activity context is finished. Any other context leaves the screen open, but the
        // action still reaches the rest of the chain.
        if (action is ScreenAction.ClickBackBtn) {
            (action.context as? Activity)?.finish()
        }
        next.dispatch(action)
    }
}
