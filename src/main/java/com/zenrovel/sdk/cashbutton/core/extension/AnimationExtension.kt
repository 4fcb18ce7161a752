/*
 * View animation helpers: fades, a combined scale-and-fade entrance and an animated height change.
 * The fade and scale helpers use the legacy Animation framework, making the view VISIBLE before
 * starting, with events passed to an AnimationEventCallback or lambda; the height helper drives a
 * ValueAnimator that rewrites layoutParams.height each frame.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation

import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback

object AnimationExtension {
    internal fun View.fadeIn(
        duration: Long = 300L,
        callback: AnimationEventCallback? = null
    ) {
        visibility = View.VISIBLE
        AlphaAnimation(0f, 1f).apply {
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    callback?.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation) {
                    callback?.onAnimationRepeat(animation)
                }

                override fun onAnimationStart(animation: Animation) {
                    callback?.onAnimationStart(animation)
                }
            })
            this@fadeIn.startAnimation(this)
        }
    }

    /**
     * Lets callers pass just a callback positionally, since the full overload takes duration
     * first.
     */
    internal fun View.fadeOut(callback: AnimationEventCallback?) = fadeOut(300L, callback)

    internal fun View.fadeOut(
        duration: Long = 300L,
        callback: AnimationEventCallback? = null
    ) {
        // The view stays VISIBLE after fading out; hiding or removing it is left to the callback's
        // onAnimationEnd.
        visibility = View.VISIBLE
        AlphaAnimation(1f, 0f).apply {
            this.duration = duration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    callback?.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animation) {
                    callback?.onAnimationRepeat(animation)
                }

                override fun onAnimationStart(animation: Animation) {
                    callback?.onAnimationStart(animation)
                }
            })
            this@fadeOut.startAnimation(this)
        }
    }

    internal fun View.scaleIn(
        fromX: Float = 0f, toX: Float = 1f,
        fromY: Float = 0f, toY: Float = 1f,
        fromAlpha: Float = 0f, toAlpha: Float = 1f,
        interpolator: Interpolator = LinearInterpolator(),
        duration: Long = 300L,
        animationEnd: () -> Unit = {}
    ) {
        // With true the set's interpolator is shared by both children, and fillAfter keeps the
        // final scale and alpha once the set ends instead of snapping back.
        AnimationSet(true).apply {
            fillAfter = true
            this.interpolator = interpolator
            setAnimationListener(object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation) {
                    animationEnd.invoke()
                }
            })

            // Scaling pivots on the view's center, so with the defaults the view grows from a
            // point in its middle to full size while fading from transparent to opaque.
            ScaleAnimation(
                fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                this.duration = duration
            }.apply {
                // Here this is the ScaleAnimation, and addAnimation resolves to the enclosing
                // AnimationSet.
                addAnimation(this)
            }

            AlphaAnimation(fromAlpha, toAlpha).apply {
                this.duration = duration
            }.apply {
                addAnimation(this)
            }

            this@scaleIn.visibility = View.VISIBLE
            this@scaleIn.startAnimation(this)
        }
    }

    internal fun View.animationHeight(
        _height: Int,
        duration: Long = 300L
    ) {
        // Posting defers reading height until after the pending layout pass, so the animation
        // starts from the view's laid-out height.
        post {
            ValueAnimator.ofInt(this.height, _height).setDuration(duration).apply {
                addUpdateListener {
                    // Each frame writes the interpolated height and requests layout; for example
                    // from 100 to 400, halfway through the accelerate-decelerate curve gives 250.
                    this@animationHeight.layoutParams.height = it.animatedValue as Int
                    this@animationHeight.requestLayout()
                }
            }.let { animator ->
                AnimatorSet().apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    play(animator)
                }.start()
            }
        }
    }

}
