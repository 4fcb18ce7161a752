/*
 * Fires a callback once a view has held window focus and passed ViewabilityCalculator.isViewable
 * for the whole configured duration. A Builder supplies the view, a 1000 ms duration, a 0.5 ratio
 * and a 200x50 dp minimum size in pixels; the constructor clamps ratio and alpha to 0..1 and the
 * duration to at least 0. start posts a poll message to a main-looper handler. Each poll either
 * calls onViewable and posts nothing more, or posts the next poll after pollIntervalMs. stop drops
 * pending polls and resets the timer.
 */
package com.kakao.adfit.visibility

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class ViewabilityTracker private constructor(builder: Builder) {

    companion object ViewabilityUtil {

        private const val MSG_POLL = 0

        private const val MIN_WIDTH_DP = 200
        private const val MIN_HEIGHT_DP = 50

        private val idCounter = AtomicInteger()

        fun getViewabilityAlpha(context: Context): Float {
            // isLowEndDevice always returns false, so this yields 0f.
            return when (isLowEndDevice(context)) {
                true -> 0.72f
                false -> 0f
            }
        }

        /**
         * 1.3 becomes 1, -0.2 becomes 0, and NaN fails both tests and becomes 1.
         */
        private fun clampRatio(value: Float): Float {
            return if (value in 0f..1f) {
                value
            } else if (value <= 0f) {
                0f
            } else {
                1f
            }
        }

        private fun isLowEndDevice(context: Context): Boolean {
            return false
        }

    }

    private val view = builder.view
    private val viewableDurationMs = max(builder.durationMs, 0L)
    private val ratio = clampRatio(builder.ratio)
    private val minWidth = builder.minWidth
    private val minHeight = builder.minHeight
    private val alpha = clampRatio(builder.alpha)
    private val onViewable = builder.onViewable
    /**
     * A fifth of the duration, but never under 500 ms: 1000 ms gives 500, and 5000 ms gives 1000.
     */
    private val pollIntervalMs = max(viewableDurationMs / 5L, 500L)
    /**
     * The counter is shared by every tracker, so each one gets its own log tag.
     */
    private val tag = "VC-${idCounter.incrementAndGet()}"

    /**
     * -1 means no viewable streak is running.
     */
    private var viewableSinceMs = -1L

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_POLL -> checkViewable()
            }
        }
    }

    private fun isViewableNow(): Boolean {
        if (!view.hasWindowFocus()) {
            viewableSinceMs = -1L
            return false
        }
        if (!isVisibleEnough()) {
            viewableSinceMs = -1L
            return false
        }
        val now = SystemClock.elapsedRealtime()
        // The first passing poll only starts the clock. With 1000 ms and 500 ms polls, the passes
        // at 0 and 500 fail and the one at 1000 fires.
        if (viewableSinceMs <= 0) {
            viewableSinceMs = now
            return false
        }
        return now - viewableSinceMs >= viewableDurationMs
    }

    fun start() {
        Logger.log("Start $tag")
        // Stops a repeated start from running two poll chains.
        if (!handler.hasMessages(MSG_POLL)) {
            handler.sendEmptyMessage(MSG_POLL)
        }
    }

    fun stop() {
        Logger.log("Stop $tag")
        handler.removeMessages(MSG_POLL)
        viewableSinceMs = -1L
    }

    private fun checkViewable() {
        // No new poll is posted after firing, so each start fires the callback at most once.
        if (isViewableNow()) {
            Logger.log("$tag is viewable")
            onViewable()
        } else {
            handler.sendEmptyMessageDelayed(MSG_POLL, pollIntervalMs)
        }
    }

    private fun isVisibleEnough(): Boolean {
        return ViewabilityCalculator.isViewable(
            view,
            minWidth,
            minHeight,
            ratio,
            alpha
        )
    }

    class Builder(val view: View) {

        var durationMs: Long = 1000

        var ratio: Float = 0.5f

        var minWidth: Int = DensityUtil.dpToPx(view.context, MIN_WIDTH_DP)

        var minHeight: Int = DensityUtil.dpToPx(view.context, MIN_HEIGHT_DP)

        /**
         * setOnViewable must be called before build, because the constructor reads this lateinit
         * and an unset value throws.
         */
        lateinit var onViewable: () -> Unit
            private set

        /**
         * A val, so callers cannot override the alpha.
         */
        val alpha = ViewabilityUtil.getViewabilityAlpha(view.context)

        fun setOnViewable(onViewable: () -> Unit) = apply {
            this.onViewable = onViewable
        }

        fun build() = ViewabilityTracker(this)
    }

}
