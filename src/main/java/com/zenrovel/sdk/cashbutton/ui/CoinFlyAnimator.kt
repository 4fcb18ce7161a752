/*
 * Plays a two-phase coin animation: a flying coin view rises, grows and spins while a text view
 * fades in and rises, then a second phase brings both back down, shrinking the text and fading it
 * out. Sixteen ObjectAnimators are built once and reused for every request. requestFlyCoin cancels
 * any running phase, swaps the optional base coin for the flying coin on the UI thread, and starts
 * the rise set, whose normal end starts the fall set. resetCoinPosition puts the flying coin back
 * and shows the base coin after a cancel or after the fall. Separately, a countdown runs the
 * caller's callback after a configured interval and toggles intervalIsOver.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible

/**
 * baseCoinView may be null; every use of it is null-safe, so without it only the flying coin is
 * shown and hidden.
 */
class CoinFlyAnimator(
    private val activity: Activity,
    private val coinText: View,
    private val flyCoinView: View,
    private val baseCoinView: View? = null,
) {
    private val scaleValue = 1F
    private val maxScaleValue = 1.2F
    private val minScaleValue = 0.7F
    /**
     * Negative translationY moves a view up, so the coin rises to 45.toPX above its rest position
     * and settles at 15.toPX above it; the text uses 25 and 15.
     */
    private val yTopValue = 45.toPX * -1F
    private val yBottomValue = 15.toPX * -1F
    private val yTextTopValue = 25.toPX * -1F
    private val yTextBottomValue = 15.toPX * -1F
    /**
     * The rise set runs 350 + 20 = 370 ms; the fall set runs 350 × 0.8 = 280 ms.
     */
    private val animDuration = 350L

    /**
     * Animators come in up/down pairs, so the fall starts where the rise ended; for example, scale
     * goes from 1 to 1.2 and then from 1.2 back to 1.
     */
    private val animatorCoinUpMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", 0F, this.yTopValue)
    private val animatorCoinDownMove = ObjectAnimator.ofFloat(flyCoinView, "translationY", this.yTopValue, this.yBottomValue)
    private val animatorCoinUpScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", this.scaleValue, this.maxScaleValue)
    private val animatorCoinDownScaleX = ObjectAnimator.ofFloat(flyCoinView, "scaleX", this.maxScaleValue, this.scaleValue)
    private val animatorCoinUpScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", this.scaleValue, this.maxScaleValue)
    private val animatorCoinDownScaleY = ObjectAnimator.ofFloat(flyCoinView, "scaleY", this.maxScaleValue, this.scaleValue)

    /**
     * 800 degrees is about 2.2 turns about the horizontal axis, and the fall unwinds it back to 0.
     */
    private val animatorCoinUpRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 0.0F, 800.0F)
    private val animatorCoinDownRotationX = ObjectAnimator.ofFloat(flyCoinView, "rotationX", 800.0F, 0.0F)
    private val animatorCoinFlyTextTo = ObjectAnimator.ofFloat(this.coinText, "alpha", 1F, 0F)
    private val animatorCoinFlyTextFrom = ObjectAnimator.ofFloat(this.coinText, "alpha", 0F, 1F)

    private val animatorCoinFlyTextUp = ObjectAnimator.ofFloat(this.coinText, "translationY", 0F, this.yTextTopValue)
    private val animatorCoinFlyTextDown = ObjectAnimator.ofFloat(this.coinText, "translationY", this.yTextTopValue, this.yTextBottomValue)

    /**
     * The text scales up from 0.7 to 1 while rising and back down to 0.7 while falling.
     */
    private val animatorCoinFlyTextUpScaleX = ObjectAnimator.ofFloat(this.coinText, "scaleX", this.minScaleValue, this.scaleValue)
    private val animatorCoinFlyTextDownScaleX = ObjectAnimator.ofFloat(this.coinText, "scaleX", this.scaleValue, this.minScaleValue)
    private val animatorCoinFlyTextUpScaleY = ObjectAnimator.ofFloat(this.coinText, "scaleY", this.minScaleValue, this.scaleValue)
    private val animatorCoinFlyTextDownScaleY = ObjectAnimator.ofFloat(this.coinText, "scaleY", this.scaleValue, this.minScaleValue)

    /**
     * Public flag that is true while idle; the countdown in animateFlyCoin clears it on every tick
     * and sets it again only after the callback has run.
     */
    var intervalIsOver: Boolean = true

    /**
     * These hold the current rise and fall sets; each request replaces them, and cancel reads them
     * to stop whichever one is running.
     */
    private var startAnimationSet: AnimatorSet? = null
    private var endAnimationSet: AnimatorSet? = null

    /**
     * A single shared instance, so startEndAnimationSet can remove and re-add it instead of
     * stacking a new listener on every request.
     */
    private val coinDownMoveEndListener = object : AnimatorEventCallback() {
        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            this@CoinFlyAnimator.resetCoinPosition()
        }
    }

    /**
     * The animation work happens on the UI thread, while the callback timing is separate and
     * starts at once. The callback therefore fires after the interval whether or not the animation
     * finished, or ran at all.
     */
    private fun animateFlyCoin(callback: () -> Unit) {
        try {
            this.activity.runOnUiThread {
                // Stops any earlier rise or fall and resets the views before this run reuses the
                // same animators.
                this.cancel()
                this.baseCoinView?.toVisible(false)
                this.flyCoinView.translationY = 0F
                this.flyCoinView.toVisible(true)

                // Building and starting the set is posted to the view's queue, so it runs after
                // the visibility and translation changes above are applied.
                this
                    .flyCoinView
                    .post {
                        this.startAnimationSet = AnimatorSet().apply {
                            // Setting the interpolator on the set applies DecelerateInterpolator
                            // to every child it plays.
                            duration = this@CoinFlyAnimator.animDuration + 20
                            interpolator = DecelerateInterpolator()
                            this.playTogether(
                                this@CoinFlyAnimator.animatorCoinUpMove,
                                this@CoinFlyAnimator.animatorCoinUpScaleX,
                                this@CoinFlyAnimator.animatorCoinUpScaleY,
                                this@CoinFlyAnimator.animatorCoinUpRotationX,
                                this@CoinFlyAnimator.animatorCoinFlyTextUp,
                                this@CoinFlyAnimator.animatorCoinFlyTextFrom,
                                this@CoinFlyAnimator.animatorCoinFlyTextUpScaleX,
                                this@CoinFlyAnimator.animatorCoinFlyTextUpScaleY,
                            )
                            this.addListener(object : AnimatorEventCallback() {
                                // Per-set flag: cancelling an AnimatorSet also delivers
                                // onAnimationEnd, so this flag keeps a cancelled rise from
                                // starting the fall.
                                private var cancelled = false
                                override fun onAnimationStart(animator: Animator) {
                                    super.onAnimationStart(animator)
                                    this@CoinFlyAnimator.cancel()
                                }

                                override fun onAnimationCancel(animator: Animator) {
                                    super.onAnimationCancel(animator)
                                    this.cancelled = true
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    if (this.cancelled) {
                                        return
                                    }
                                    this@CoinFlyAnimator.startEndAnimationSet()
                                }
                            })

                            // The update listener is cleared first because the animator is reused;
                            // otherwise each request would add another copy.
                            this@CoinFlyAnimator.animatorCoinUpMove.removeAllUpdateListeners()
                            this@CoinFlyAnimator.animatorCoinUpMove.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animation: ValueAnimator) {
                                    // On each frame of the rise, this re-shows the flying coin and
                                    // hides the base coin if resetCoinPosition has changed them
                                    // since the swap above.
                                    val isVisible = this@CoinFlyAnimator.flyCoinView.visibility == View.VISIBLE
                                    if (isVisible.not()) {
                                        this@CoinFlyAnimator.flyCoinView.toVisible(true)
                                    }
                                    this@CoinFlyAnimator.baseCoinView?.run {
                                        if (this.visibility == View.VISIBLE) {
                                            this.toVisible(false)
                                        }
                                    }
                                }
                            })
                            this.start()
                        }
                    }
            }
        } catch (e: Exception) {
        }
        // Exceptions from the UI block above are dropped, so this timer still starts; it begins
        // immediately and runs in parallel with the animation.
        try {
            // The timer ticks every 10 ms over animationInterval. onTick keeps intervalIsOver
            // false for the whole span, and onFinish runs the callback before setting it true. Its
            // constructor needs a Looper on the calling thread, which is one way it can throw.
            object : CountDownTimer(AppConstants.Setting.App.buttonRefresh.animationInterval, 10) {
                override fun onTick(millisUntilFinished: Long) {
                    this@CoinFlyAnimator.intervalIsOver = false
                }

                override fun onFinish() {
                    callback()
                    this@CoinFlyAnimator.intervalIsOver = true
                }
            }.start()
        } catch (e: Exception) {
            // timer could not be created: fall back to a delayed post
            this.flyCoinView.postDelayed({
                // Same order as onFinish: the callback runs first, then the flag is set.
                callback()
                this.intervalIsOver = true
            }, AppConstants.Setting.App.buttonRefresh.animationInterval)
        }
    }

    /**
     * Does nothing for a null set. A running set is cancelled, which fires its cancel listener,
     * and endAnimationSet is cleared whichever set was passed. The views are reset even if the set
     * had already finished.
     */
    private fun cancelAnimationSet(animatorSet: AnimatorSet?) {
        animatorSet?.let {
            if (it.isRunning) {
                it.cancel()
                this@CoinFlyAnimator.endAnimationSet = null
            }
            this.resetCoinPosition()
        }
    }

    private fun startEndAnimationSet() {
        this.endAnimationSet = AnimatorSet().apply {
            this.duration = (this@CoinFlyAnimator.animDuration * 0.8).toLong()
            // Each down animator starts at its up partner's end value, so the coin drops from 45
            // to 15 above rest, unspins and shrinks back to 1 while the text fades out.
            this.playTogether(
                this@CoinFlyAnimator.animatorCoinDownMove,
                this@CoinFlyAnimator.animatorCoinDownScaleX,
                this@CoinFlyAnimator.animatorCoinDownScaleY,
                this@CoinFlyAnimator.animatorCoinDownRotationX,
                this@CoinFlyAnimator.animatorCoinFlyTextTo,
                this@CoinFlyAnimator.animatorCoinFlyTextDown,
                this@CoinFlyAnimator.animatorCoinFlyTextDownScaleX,
                this@CoinFlyAnimator.animatorCoinFlyTextDownScaleY,
            )
            // Both cancel and normal end hide the flying coin and show the base coin again.
            // coinText is not reset, so it stays at alpha 0 until the next rise fades it in.
            this.addListener(object : AnimatorEventCallback() {
                override fun onAnimationCancel(animator: Animator) {
                    super.onAnimationCancel(animator)
                    this@CoinFlyAnimator.resetCoinPosition()
                }

                override fun onAnimationEnd(animator: Animator) {
                    super.onAnimationEnd(animator)
                    this@CoinFlyAnimator.resetCoinPosition()
                }

                override fun onAnimationStart(animator: Animator) {
                    super.onAnimationStart(animator)
                }
            })
            start()
        }
        // Remove-then-add keeps exactly one copy of the shared listener on the reused down-move
        // animator.
        this.animatorCoinDownMove.removeListener(this.coinDownMoveEndListener)
        this.animatorCoinDownMove.addListener(this.coinDownMoveEndListener)
    }

    /**
     * Checks the rise set first, then the fall. Cancelling the rise marks it cancelled, so it will
     * not go on to start the fall.
     */
    fun cancel() {
        this.cancelAnimationSet(this.startAnimationSet)
        this.cancelAnimationSet(this.endAnimationSet)
    }

    /**
     * Only touches the flying coin and the base coin. It may run several times for one cancel or
     * end, but it sets fixed values, so repeated calls leave the same result.
     */
    fun resetCoinPosition() {
        this.flyCoinView.translationY = 0F
        this.baseCoinView?.toVisible(true)
        this.flyCoinView.toVisible(false)
    }

    /**
     * True if any of the sixteen animators reports running; the two sets themselves are not
     * consulted.
     */
    fun isRunning(): Boolean {
        return (this.animatorCoinUpMove.isRunning ||
            this.animatorCoinDownMove.isRunning ||
            this.animatorCoinUpScaleX.isRunning ||
            this.animatorCoinDownScaleX.isRunning ||
            this.animatorCoinUpScaleY.isRunning ||
            this.animatorCoinDownScaleY.isRunning ||
            this.animatorCoinUpRotationX.isRunning ||
            this.animatorCoinDownRotationX.isRunning ||
            this.animatorCoinFlyTextUp.isRunning ||
            this.animatorCoinFlyTextDown.isRunning ||
            this.animatorCoinFlyTextTo.isRunning ||
            this.animatorCoinFlyTextFrom.isRunning ||
            this.animatorCoinFlyTextUpScaleX.isRunning ||
            this.animatorCoinFlyTextDownScaleX.isRunning ||
            this.animatorCoinFlyTextUpScaleY.isRunning ||
            this.animatorCoinFlyTextDownScaleY.isRunning)
    }

    /**
     * Public entry point; the callback is invoked later from the timer, not when this call
     * returns.
     */
    fun requestFlyCoin(callback: () -> Unit) {
        this.animateFlyCoin(callback)
    }

    companion object {
        const val NAME = "CoinFlyAnimator"
    }
}
