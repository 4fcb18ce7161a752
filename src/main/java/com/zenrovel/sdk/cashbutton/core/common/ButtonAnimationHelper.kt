/*
 * Wraps a view's click handling so that each debounced tap first plays a short pulse animation and
 * only then runs the caller's action. onClickAnimation installs the listener, and on every click
 * it attaches a fresh ScaleAnimation from the private buttonAnimation.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal object ButtonAnimationHelper {

    /**
     * The defaults scale from 1.0 to 1.2 about the view's centre. With a 50 ms duration, one
     * repeat and REVERSE mode, the view grows for 50 ms and then shrinks back for 50 ms, about 100
     * ms in all.
     */
    private fun buttonAnimation(
        fromX: Float = 1.0F,
        toX: Float = 1.2F,
        fromY: Float = 1.0F,
        toY: Float = 1.2F,
        pivotXType: Int = ScaleAnimation.RELATIVE_TO_SELF,
        pivotXValue: Float = 0.5f,
        pivotYType: Int = ScaleAnimation.RELATIVE_TO_SELF,
        pivotYValue: Float = 0.5f,
    ) = ScaleAnimation(
        fromX,
        toX, // Start and end values for the X axis scaling
        fromY,
        toY, // Start and end values for the Y axis scaling
        pivotXType,
        pivotXValue, // Pivot point of X scaling
        pivotYType,
        pivotYValue,
    ) // Pivot point of Y scaling
        .apply {
            this.duration = 50
            this.repeatCount = 1
            this.repeatMode = Animation.REVERSE
        }

    fun onClickAnimation(
        view: View?,
        callback: () -> Unit,
    ) {
        if (view != null) {
            view.setOnClickWithDebounce {
                // Clearing drops any animation still attached from an earlier tap, so the new
                // pulse starts from scale 1.0.
                view.clearAnimation()
                view.requestLayout()
                view.animation = buttonAnimation()
                // The caller's action runs only from onAnimationEnd, so it waits for both the grow
                // half and the shrink half to finish.
                view.animation.setAnimationListener(object : AnimationEventCallback() {
                    override fun onAnimationEnd(animation: Animation?) {
                        callback()
                    }
                })
                view.animation.start()
            }
        } else {
            // Without a view there is nothing to click or animate, so the action runs at once
            // rather than on a tap.
            callback()
            LogTracer.e { "BoxButtonAnimationHelper --> onClickAnimation --> view: null" }
        }
    }
}
