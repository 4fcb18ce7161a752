package com.zenvitec.buzzad.benefit.presentation.bridgepoint

import android.view.View
import com.zenvitec.buzzvideo.components.cta.CallToActionOnProgressComponent
import com.zenvitec.buzzvideo.redux.ScreenAction

/**
 * Click listener whose [kind] selects the action; 1 is the ad-choice mark shown next to the
 * call to action while a video plays, which is sent to the player's store.
 */
class DispatchingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as CallToActionOnProgressComponent<*>).store.dispatch(ScreenAction.ClickAdChoiceOnProgress)
        }
    }
}
