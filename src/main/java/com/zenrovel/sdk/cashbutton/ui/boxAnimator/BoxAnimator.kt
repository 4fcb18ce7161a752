/*
 * Drives the visuals of one box widget: a WaveDrawable on the box ImageView whose level, from 0 to
 * MaxAnimationLevel, sets the fill, scale bounces on touch, a shrink-and-fade of the welcome
 * image, and a per-character fade of a TextView. textChangeAnimation fades the old text out, and
 * the end of that animator starts the fade-in of the new text. Both fades share isShow, the span
 * list and the random alpha offsets, so one text change should finish before the next starts.
 * Every image change replaces mWaveDrawable, and the level methods act on whichever drawable is
 * current.
 */
package com.zenrovel.sdk.cashbutton.ui.boxAnimator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import kotlin.math.max

class BoxAnimator(
    private val context: Context,
    private val boxViewType: BoxViewType,
    private val boxView: ImageView,
    private val welcomeMessageView: ImageView? = null
) {
    /**
     * Starts with the closed box image at level 0. getWaveDrawable also puts it on boxView, so the
     * view shows it as soon as the animator is built.
     */
    private var mWaveDrawable = this.getWaveDrawable(getBoxImageResID())

    companion object {
        const val NAME: String= "BoxAnimator"
        // Equals the top of the platform Drawable level range, 0 to 10,000.
        const val MaxAnimationLevel = 10_000
    }

    /**
     * False while the old text fades out, then true while the new text fades in. It also picks the
     * starting factor in resetSpannable.
     */
    private var isShow = false
    private var downAnimatorSet: AnimatorSet? = null

    private lateinit var alphas: DoubleArray
    private lateinit var spannableString: SpannableString
    private lateinit var spans: MutableList<SpanColor>
    /**
     * True only while resetSpannableString runs; resetSpannable skips its rebuild while it is set.
     */
    private var isTextInitializing = false

    private fun animationWelcomeMessage() {
        // Runs only the first time for the cash and pop-pop boxes, as AppDataStore reports.
        // isFirst is always false for the attendance box.
        if (!this.isFirst()) {
            return
        }
        val welcomeAlphaTransAnimator = ObjectAnimator.ofFloat(welcomeMessageView, View.ALPHA, 1f, 0f)
        val welcomeScaleXAnimator = ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_X, 1f, 0.4f )
        val welcomeScaleYAnimator = ObjectAnimator.ofFloat(welcomeMessageView, View.SCALE_Y, 1f, 0.4f)
        val welcomeYAnimator = ObjectAnimator.ofFloat(welcomeMessageView, View.TRANSLATION_Y, 1f,0f)

        AnimatorSet().apply {
            duration = 600
            playTogether(
                welcomeAlphaTransAnimator,
                welcomeScaleXAnimator,
                welcomeScaleYAnimator,
                welcomeYAnimator
            )
            interpolator = OvershootInterpolator()
            this.start()
        }

    }

    private fun getBoxImageResID(): Int = when(this.boxViewType) {
        BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox
        BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox
        BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_attendance_box
    }

    private fun getBoxOpenImageResID(): Int = when(this.boxViewType) {
        BoxViewType.CASH_BOX -> R.drawable.avtcb_ic_cashbox_anim_max
        BoxViewType.POP_POP_BOX -> R.drawable.avtcb_ic_poppopbox_anim_max
        BoxViewType.ATTENDANCE_BOX -> R.drawable.avtcb_ic_atttendance_box_anim_max
    }


    private fun getWaveDrawable(imgResID: Int, level: Int = 0): WaveDrawable {
        return WaveDrawable(context, imgResID).apply {
            setIndeterminate(false)
            boxView.setImageDrawable(this)
            waveAmplitude = 4
            waveLength = 150
            waveSpeed = 1
            setLevel(level)
        }
    }

    private fun hideAnimation(tv: TextView, text: String,  focusLength: Int = 0) {

        this.resetSpannable(tv, tv.text.toString())

        LogTracer.i { "\$BoxAnimator (${this.boxViewType.name})" + "  Hide-> " + tv.text.toString() }

        ValueAnimator.ofFloat(0f, 2f).run {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // isShow is false here, so alpha runs from 2 down to 0 and every character fades
                // to transparent. No focusLength is passed, so the outgoing text is all white.
                val alpha = if (isShow) value else 2f - value
                this@BoxAnimator.resetSpannableString(tv, alpha.toDouble(), text)

                // Fires on the frame that delivers the end value 2f. isShow is set first, so any
                // later frame does not start showAnimation again.
                if (value == 2f && !isShow) {
                    isShow = true
                    this@BoxAnimator.showAnimation(tv, text, focusLength)
                }
            }
            duration = 250
            start()
        }

    }

    private fun isFirst(): Boolean = when(this.boxViewType){
        BoxViewType.CASH_BOX -> AppDataStore.CashBox.isFirst()
        BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.isFirst()
        BoxViewType.ATTENDANCE_BOX -> false
    }

    private fun resetAlphas(length: Int) {
        alphas = DoubleArray(length)
        val count = alphas.size
        // Each offset lies in [-1, 0) because Math.random is in [0, 1). A character is fully
        // transparent while the factor is at most -offset and opaque once it reaches 1 - offset.
        // Both are within 0 to 2, so animating the factor over 0..2 covers every character. For
        // example, offset -0.3 is clear up to 0.3 and solid from 1.3.
        for (i in 0 until count) {
            // -1 ~ 0
            alphas[i] = 0.0 + Math.random() - 1
        }
    }

    private fun resetSpannable(view: TextView, sequence: String) {
        // Builds one span per character, at the same index in spans, plus a matching alphas array.
        // Then it paints the text fully opaque with factor 2.0 when isShow is true, or fully
        // transparent with 0.0 when it is false.
        if (!isTextInitializing) {
            spannableString = SpannableString(sequence)

            spans = ArrayList()
            for (i in 0 until view.text.toString().length) {
                val span = SpanColor()
                spannableString.setSpan(span, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spans.add(i, span)
            }
            this.resetAlphas(view.text.toString().length)
            this.resetSpannableString(view, if (isShow) 2.0 else 0.0, view.text.toString())
        }
    }

    private fun resetSpannableString(view:TextView, factor: Double, text: String, focusLength: Int = 0) {
        isTextInitializing = true
        // Relies on spans and alphas having been built by resetSpannable for text of this same
        // length.
        val count = view.text.length
        for (i in 0 until count) {
            val span = spans[i]
            val result = factor + alphas[i]
            // Clamped to [0, 1] before scaling. For example, factor 1.5 with offset -0.7 gives
            // 0.8, which becomes alpha 204.
            val alpha: Double = max(result, 0.0)

            val maxAlpha = if (alpha > 1) 1.0 else alpha
            val fps = (255 * maxAlpha).toInt()

            var color = 0

            // The first focusLength characters take the bright yellow color and the rest white;
            // only the alpha channel varies per frame.
            color = if (i < focusLength) {

                // Uses the theme-aware getColor on API 23 and above, and the single-argument form
                // below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.resources.getColor(R.color.avtcb_clr_bright_yellow, null)
                } else {
                    context.resources.getColor(R.color.avtcb_clr_bright_yellow)
                }
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.resources.getColor(R.color.avtcb_clr_white, null)
                } else {
                    context.resources.getColor(R.color.avtcb_clr_white)
                }
            }

            span.setColor(Color.argb(fps, Color.red(color), Color.green(color), Color.blue(color)))
        }

        view.text = spannableString
        isTextInitializing = false
    }

    private fun setBoxMaxAnimationLevelDrawable(isOpen: Boolean) {
        // Always sets the level to MaxAnimationLevel, so the chosen open or closed image starts
        // fully shown.
        mWaveDrawable = getWaveDrawable(if (isOpen) getBoxOpenImageResID() else getBoxImageResID(), MaxAnimationLevel)
        boxView.setImageDrawable(mWaveDrawable)
    }

    private fun showAnimation(tv: TextView, text: String, focusLength: Int = 0) {
        tv.text = text
        this.resetSpannable(tv, tv.text.toString())
        ValueAnimator.ofFloat(0f, 2f).run {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // isShow was set true by hideAnimation, so alpha runs from 0 to 2 and the new text
                // fades in. The first focusLength characters are highlighted.
                val alpha = if (!isShow) 2f - value else value
                this@BoxAnimator.resetSpannableString(tv, alpha.toDouble(), text, focusLength)
            }
            duration = 250
            start()
        }
    }

    fun animationBoxTouchDown() {
        AnimatorSet()
            .apply {
                duration = 100
                playTogether(
                    ObjectAnimator.ofFloat(boxView, "scaleX", 1.0f, 1.2f),
                    ObjectAnimator.ofFloat(boxView, "scaleY", 1.0f,1.1f)
                )
                interpolator = BounceInterpolator()
                // Stored so that animationBoxTouchUp can cancel it if the finger lifts within the
                // 100 ms.
                downAnimatorSet = this
                this.start()
            }
    }

    fun animationBoxTouchUp() {
        downAnimatorSet?.cancel()
        AnimatorSet()
            .apply {
                duration = 100
                playTogether(
                    ObjectAnimator.ofFloat(boxView, "scaleX", 1.2f, 0.8f,1.0f),
                    ObjectAnimator.ofFloat(boxView,"scaleY", 1.2f, 0.8f,1.0f)
                )
                interpolator = BounceInterpolator()
                this.start()
            }
    }

    fun loadingCompletedAnimation(callback: AnimatorEventCallback) {
        this.setBoxMaxAnimationLevelDrawable(false)
        // After a 1 s delay, drains the level from 10,000 to 0 over 600 ms. The callback fires on
        // the final frame, the one that delivers 0, before setLevel(0) is applied. The welcome
        // message below starts at once, not after the delay.
        ValueAnimator.ofInt(MaxAnimationLevel, 0).run {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                if (value == 0) {
                    callback.onAnimationEnd(animation)
                }
                mWaveDrawable.setLevel(value)
            }
            startDelay = 1000
            duration = 600
            start()
        }

        this.animationWelcomeMessage()

    }

    fun setBoxAnimationDrawable(drawableID: Int) {
        // Swaps the image but carries over the current level, so the fill amount is kept.
        mWaveDrawable = getWaveDrawable(drawableID, this.getBoxWaveLevel())
        boxView.setImageDrawable(mWaveDrawable)
    }

    fun textChangeAnimation(tv: TextView, text: String, focusLength: Int = 0) {
        // Reset so hideAnimation fades the current text out first; it then starts the fade-in of
        // text.
        this.isShow = false
        this.hideAnimation(tv, text, focusLength)
    }

    fun boxWaveDown(){
        // Steps by 1,000, a tenth of MaxAnimationLevel; waveUp below steps up by the same amount.
        val current = this.getBoxWaveLevel() - 1_000
        this.setBoxWaveLevel(current)
    }

    fun clear() {
        mWaveDrawable.clear()
    }

    fun getBoxWaveLevel(): Int = mWaveDrawable.getLevel()

    fun setBoxWaveLevel(level: Int) {
        mWaveDrawable.setLevel(level)
    }

    /** Property form of getBoxWaveLevel / setBoxWaveLevel, as the box screens read and set it. */
    var boxWaveLevel: Int
        /**
         * The JVM names keep these accessors from clashing with the getBoxWaveLevel and
         * setBoxWaveLevel methods.
         */
        @JvmName("boxWaveLevelValue") get() = getBoxWaveLevel()
        @JvmName("boxWaveLevelUpdate") set(value) = setBoxWaveLevel(value)

    fun waveUp() {
        val current = this.getBoxWaveLevel() + 1_000
        this.setBoxWaveLevel(current)
    }

}
