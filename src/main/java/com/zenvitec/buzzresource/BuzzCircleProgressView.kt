/*
 * Draws a progress ring centred in the padded area of the view. A background disc is drawn first,
 * then a full guide circle, then an arc whose sweep is the progress's share of the
 * minimum-to-maximum range. Each setter only stores a value or a paint colour and calls
 * invalidate, so the next onDraw picks up every change.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A ring that fills clockwise from the top as the progress goes from the minimum to the maximum;
 * the unfilled part shows in the guide colour, over an optional background disc.
 */
class BuzzCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * The range and the value share the same units. The progress is stored unclamped; only the
     * fraction that gets drawn is clamped.
     */
    private var minProgress = 0
    private var maxProgress = 100
    private var progress = 0

    /**
     * The ring is 4 dp thick, converted to pixels: 12 px at density 3. The same value sets the
     * inset in onDraw.
     */
    private val strokeWidthPx = 4f * resources.displayMetrics.density
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#FF2196F3")
    }
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#FFE0E0E0")
    }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }
    private val arcBounds = RectF()

    /** The range of the progress; the maximum is kept above the minimum. */
    fun setProgressSettings(min: Int, max: Int) {
        minProgress = min
        // A maximum at or below the minimum becomes min + 1, so the division in onDraw never
        // divides by zero. For example, (5, 5) gives the range 5 to 6.
        maxProgress = if (max > min) max else min + 1
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun getProgress(): Int = progress

    fun setProgressColor(progressColor: Int, guideColor: Int) {
        progressPaint.color = progressColor
        guidePaint.color = guideColor
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This is the side of the largest square that fits inside the padding. It is zero or
        // negative when the padding fills the view, and then nothing is drawn.
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f
        // The bounds are inset by half the stroke width so the stroke's outer edge stays inside
        // the square and is not clipped.
        val inset = strokeWidthPx / 2f
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset)

        canvas.drawOval(arcBounds, backgroundPaint)
        canvas.drawArc(arcBounds, 0f, 360f, false, guidePaint)
        // Example: with min 0, max 100 and progress 25, the fraction is 0.25 and the sweep is 90
        // degrees. Values below the range draw no arc, and values above it draw a full ring.
        val fraction = ((progress - minProgress).toFloat() / (maxProgress - minProgress)).coerceIn(0f, 1f)
        if (fraction > 0f) {
            // A start angle of -90 degrees begins the arc at the top, and a positive sweep runs
            // clockwise.
            canvas.drawArc(arcBounds, -90f, 360f * fraction, false, progressPaint)
        }
    }
}
