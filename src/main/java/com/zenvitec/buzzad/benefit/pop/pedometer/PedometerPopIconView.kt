/*
 * Draws a round pedometer icon by hand: a progress ring plus either the formatted step count
 * centred in it or, when rewardable, a full ring with the reward icon centred inside. The ring and
 * icon views are not added as children here; they are configured, laid out and drawn onto this
 * view's canvas. setPedometerPopIconParams stores the params, applies colours and the icon from
 * the config, and invalidates. onLayout sizes the ring and captures the icon's drawable, so the
 * rewardable branch of onDraw needs a layout pass to have run first.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.util.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.theme.RewardIconView
import com.zenvitec.buzzresource.BuzzCircleProgressView

internal class PedometerPopIconView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel sizes from dimension resources: the ring fills an iconSize square from the origin, and
     * the reward image is an imageSize square inside it.
     */
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_size)
    private val fontSize = context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_font_size)
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_image_size)
    /**
     * Middle of the icon square, used as the text anchor; integer division, so an iconSize of 41
     * gives 20.
     */
    private val centerX = iconSize / 2
    private val centerY = iconSize / 2

    /**
     * Serves only to turn the reward icon resource into a drawable: it is fed by setImageResource,
     * and onLayout reads its drawable.
     */
    private val imageViewIcon: ImageView = RewardIconView(context)
    private val progressView: BuzzCircleProgressView = BuzzCircleProgressView(context)
    private lateinit var coinIconDrawable: Drawable
    private val textPaint = Paint()
    /**
     * Null until setPedometerPopIconParams runs; while null, onDraw draws nothing of its own.
     */
    private var pedometerPopIconParams: PedometerPopIconParams? = null

    init {
        imageViewIcon.layoutParams = LayoutParams(imageSize, imageSize)

        with(textPaint) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isAntiAlias = true
            textSize = fontSize.toFloat()
            // CENTER alignment makes drawText's x the middle of the text, so centerX alone centres
            // it horizontally.
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (pedometerPopIconParams != null && canvas != null) {
            val params = pedometerPopIconParams!!
            // When rewardable, the ring is filled to max with the coin icon on top; otherwise the
            // ring shows progress out of maxProgress with the step count.
            if (params.isRewardable) {
                with(progressView) {
                    setProgressSettings(0, (params.maxProgress))
                    setProgress(params.maxProgress)
                    draw(canvas)
                }
                coinIconDrawable.setBounds(0, 0, imageSize, imageSize)
                // Offset that centres the image in the icon square, e.g. iconSize 48 and imageSize
                // 32 give 8f on both axes.
                val startOffset = ((iconSize - imageSize) / 2.0f)

                // save and restore keep the translation from reaching super.onDraw.
                canvas.save()
                canvas.translate(startOffset, startOffset)
                coinIconDrawable.draw(canvas)
                canvas.translate(-startOffset, -startOffset)
                canvas.restore()
            } else {
                with(progressView) {
                    setProgressSettings(0, (params.maxProgress))
                    setProgress(params.progress)
                    draw(canvas)
                }
                val text = params.step.toFormattedNumberString()
                // ascent is negative and descent positive, so subtracting half their sum lowers
                // the baseline to centre the glyphs vertically; ascent -28 and descent 8 give
                // centerY + 10.
                canvas.drawText(text, centerX.toFloat(), centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
            }
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The ring has no parent, so each layout pass places it by hand over the icon square.
        progressView.layout(0, 0, iconSize, iconSize)
        // Takes whatever drawable the icon view holds at this moment; an icon set after the last
        // layout is used from the next layout on.
        coinIconDrawable = imageViewIcon.drawable
    }

    fun setPedometerPopIconParams(pedometerPopIconParams: PedometerPopIconParams) {
        this.pedometerPopIconParams = pedometerPopIconParams
        val pedometerConfig = this.pedometerPopIconParams!!.pedometerConfig
        val rewardIconResId = pedometerConfig.popIconRewardIconResId
        // With no reward icon id, the icon view keeps whatever image it had before.
        if (rewardIconResId != null) {
            imageViewIcon.setImageResource(rewardIconResId)
        }
        progressView.setProgressBackgroundColor(pedometerConfig.popIconBackgroundColor)
        progressView.setProgressColor(pedometerConfig.popIconProgressColor, pedometerConfig.popIconProgressGuideColor)
        textPaint.color = pedometerConfig.popIconTextColor
        // Schedules onDraw so the new params and colours are drawn.
        invalidate()
    }
}
