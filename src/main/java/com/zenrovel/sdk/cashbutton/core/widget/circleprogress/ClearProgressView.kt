/*
 * Draws a disc in the configured background color and then erases a pie wedge from it with a CLEAR
 * transfer mode, so progress shows as a growing see-through slice that starts at the top.
 * onMeasure sizes the disc to the view, onDraw turns the progress value into a sweep angle, and
 * updateSmoothProgressValue animates that value through setProgressValue. The software layer set
 * at construction gives the view its own bitmap, so the CLEAR paint erases only this view's
 * pixels.
 */
package com.zenrovel.sdk.cashbutton.core.widget.circleprogress

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import kotlin.math.min

class ClearProgressView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Progress value that maps to a full 360-degree wedge; setProgressValue also caps progress at
     * it.
     */
    var progressMax = 100f
        set(value) {
            field = value
            invalidate()
        }
    var progressMin = 0f
        set(value) {
            field = value
            invalidate()
        }

    private var radius = 0f
    private var centerX = 0f
    private var centerY = 0f

    /**
     * Start angle of the wedge; -90 degrees is twelve o'clock in Canvas arc coordinates, and
     * positive sweeps run clockwise.
     */
    private var angleFrom = -90f
    private var progressValue = 0f
    private var progressAnimator: ObjectAnimator? = null

    private var backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private var backgroundPaintColor = Color.BLACK
    private var arcRectangle = RectF()

    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        // CLEAR wipes the pixels the disc drew under the wedge, so this color never shows.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun initializeViews(typedArray: TypedArray) {
        try {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            backgroundPaintColor = typedArray.getColor(R.styleable.ClearProgressView_cpv_background_color, backgroundPaintColor)
        } finally {
            typedArray.recycle()
        }
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = backgroundPaintColor
    }

    private fun setProgressValue(progress: Float) {
        // Only an upper cap keeps the sweep at or below 360; with max 100, 150 becomes 100.
        this.progressValue = min(progress, progressMax)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Progress 25 of max 100 gives 90 degrees, a quarter wedge from the top.
        val sweepAngle = (360 * progressValue / progressMax)
        canvas.drawCircle(centerX, centerY, this.radius, backgroundPaint)
        canvas.drawArc(arcRectangle, angleFrom, sweepAngle, true, progressPaint)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
        // The radius comes from the shorter side, so a 200x120 view gets radius 60 centered at
        // (100, 60), while the arc rectangle spans the whole view.
        this.radius = (min(measuredWidth, measuredHeight) / 2f)
        this.centerX = (measuredWidth / 2).toFloat()
        this.centerY = (measuredHeight / 2).toFloat()
        this.arcRectangle.set(0f, 0f, this.centerX * 2f, this.centerY * 2f)
    }

    init {
        initializeViews(context.obtainStyledAttributes(attrs, R.styleable.ClearProgressView, 0, 0))
    }

    fun updateSmoothProgressValue(progressFrom: Float, progressTo: Float, duration: Long, callback: () -> Unit) {

        // Jumps to the start value first, so the animator below starts from progressFrom after the
        // cap.
        setProgressValue(progressFrom)

        // Cancels running animations so two animators never write progress at once; a cancelled
        // ObjectAnimator still reaches onAnimationEnd, so its earlier callback fires.
        animation?.cancel()
        progressAnimator?.cancel()
        // the animator writes progress through a Property that calls setProgressValue
        val progressProperty = object : Property<ClearProgressView, Float>(Float::class.javaObjectType, "ProgressValue") {
            override fun get(view: ClearProgressView): Float = view.progressValue
            override fun set(view: ClearProgressView, value: Float) = view.setProgressValue(value)
        }
        val progressAnimation = ObjectAnimator.ofFloat(this, progressProperty, progressValue, progressTo).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    callback()
                }
            })
        }
        progressAnimator = progressAnimation
        progressAnimation.start()
    }
}
