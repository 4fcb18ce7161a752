/*
 * Pops a view in or out by animating scaleX, scaleY and alpha together over 125 ms. showAnimation
 * goes from 0 to 1 and dismissAnimation goes from 1 to 0. Both then clear the view's animation and
 * call the optional end callback, so follow-up work can wait for the transition.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback

object CashButtonActionAnimator {
    /**
     * This is the shared length of both transitions; setting AnimatorSet.duration applies it to
     * every child animator.
     */
    private const val DURATION = 125L

    fun showAnimation(
        targetView: View,
        onAnimationEnd: () -> Unit = {},
    ) {
        // Starting from 0 makes the view begin invisible and collapsed to its pivot, so it grows
        // into place as it fades in.
        val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 0f, 1f)
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)

        AnimatorSet().apply {
            this.duration = DURATION
            this.playTogether(scaleX, scaleY, alpha)
            this.addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    // Runs once, after all three animators finish together.
                    targetView.clearAnimation()
                    onAnimationEnd()
                }
            })
            this.start()
        }
    }

    fun dismissAnimation(
        targetView: View,
        onAnimationEnd: () -> Unit = {},
    ) {
        // The view ends at scale 0 and alpha 0. It stays in the layout, only invisible, until
        // something resets these properties.
        val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0f)
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f)

        AnimatorSet().apply {
            this.duration = DURATION
            this.playTogether(scaleX, scaleY, alpha)
            this.addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    targetView.clearAnimation()
                    onAnimationEnd()
                }
            })
            this.start()
        }
    }
}
