/*
 * Gives subclasses press feedback: a touch listener set at construction grows the view by 2.5%
 * when a touch goes down and restores normal size when it is released or cancelled.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

open class BaseButtonView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        this.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                LogTracer.i { "${this@BaseButtonView.javaClass.simpleName} -> Touch -> ${event.action}" }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    scaleY = 1.025F
                    scaleX = 1.025F
                } else if ((event.action == MotionEvent.ACTION_UP) || (event.action == MotionEvent.ACTION_CANCEL)) {
                    scaleY = 1.0F
                    scaleX = 1.0F
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling,
                // such as click listeners, still runs.
                return false
            }
        })
    }
}
