/*
 * Paints a wrapped image twice: first whole and desaturated to grey, then in its own colors
 * clipped below a sine-shaped edge whose height follows a fill fraction. The fraction comes from
 * the drawable level, 0 to 10000, through onLevelChange, or is pinned at one half by
 * setIndeterminate. While the fraction lies strictly between empty and full, a repeating
 * ValueAnimator adds waveSpeed to a shared horizontal offset on every update and invalidates, so
 * each draw shifts the wave sideways.
 */
package com.zenrovel.sdk.cashbutton.core.widget.waveprogress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import kotlin.math.PI
import kotlin.math.sin

// Shows an image filling up like water:
class WaveDrawable(context: Context, imgRes: Int) : Drawable(), Animatable {

    /**
     * mutate keeps the filter swaps done in draw from reaching other drawables that share this
     * resource's state; the !! throws if the resource gives null.
     */
    private val drawable: Drawable = ContextCompat.getDrawable(context, imgRes)!!.mutate()
    private val greyFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })

    /**
     * Pixels the edge rises and falls around the fill line; waveLength is pixels per sine period,
     * with zero meaning the bounds width, and waveSpeed must be non-zero for start to animate.
     */
    var waveAmplitude: Int = 0
    var waveLength: Int = 0
    var waveSpeed: Int = 0

    private var indeterminate = false
    private var progress = 0f
    private var waveOffset = 0f
    private val wavePath = Path()
    private var animator: ValueAnimator? = null

    override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

    override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawable.bounds = bounds
    }

    fun setIndeterminate(indeterminate: Boolean) {
        this.indeterminate = indeterminate
        if (indeterminate) {
            progress = 0.5f
            start()
        } else {
            // Leaving indeterminate mode re-reads the current level, so progress matches it again.
            onLevelChange(level)
        }
        invalidateSelf()
    }

    override fun onLevelChange(level: Int): Boolean {
        if (!indeterminate) {
            // Level 2500 gives 0.25; values outside 0..10000 are clamped first.
            progress = level.coerceIn(0, 10_000) / 10_000f
            if (progress in 0.0001f..0.9999f) start() else stop()
            invalidateSelf()
        }
        return true
    }

    override fun draw(canvas: Canvas) {
        val rect = bounds
        drawable.colorFilter = greyFilter
        drawable.draw(canvas)
        if (progress <= 0f) return
        drawable.colorFilter = null
        if (progress >= 1f) {
            drawable.draw(canvas)
            return
        }
        // Bounds from 100 to 300 with progress 0.25 give waterTop 300 - 200 * 0.25 = 250.
        val waterTop = rect.bottom - rect.height() * progress
        val length = if (waveLength > 0) waveLength.toFloat() else rect.width().toFloat().coerceAtLeast(1f)
        wavePath.reset()
        wavePath.moveTo(rect.left.toFloat(), rect.bottom.toFloat())
        var x = rect.left.toFloat()
        // Samples the curve every 2 px: with left 0 and right 100 that is 51 points, after which
        // the path drops to the bottom-right corner and closes back to the bottom-left start.
        while (x <= rect.right) {
            val y = waterTop + waveAmplitude * sin(2.0 * PI * (x + waveOffset) / length).toFloat()
            wavePath.lineTo(x, y)
            x += 2f
        }
        wavePath.lineTo(rect.right.toFloat(), rect.bottom.toFloat())
        wavePath.close()
        val save = canvas.save()
        canvas.clipPath(wavePath)
        drawable.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun start() {
        if (animator?.isRunning == true || waveSpeed == 0) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                // The 0..1 animated value is ignored; the offset grows once per update callback,
                // not per elapsed time.
                waveOffset += waveSpeed
                invalidateSelf()
            }
            start()
        }
    }

    override fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun isRunning(): Boolean = animator?.isRunning == true

    fun clear() {
        stop()
        callback = null
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
