/*
 * Base for pressable custom buttons. It inherits typed binding inflation from BaseFrameLayout and
 * adds a touch listener that gives press feedback by scaling the view.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewbinding.ViewBinding

abstract class BaseButtonView<B : ViewBinding>(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<B>(context, attrs) {

    init {
        // Slightly enlarge the button while it is pressed
        this@BaseButtonView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                this@BaseButtonView.scaleX = 1.025f
                this@BaseButtonView.scaleY = 1.025f
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                this@BaseButtonView.scaleX = 1.0f
                this@BaseButtonView.scaleY = 1.0f
            }
            // Returning false leaves the event unconsumed, so the view's own touch and click
            // handling still runs.
            false
        }
    }

}
