/*
 * Renders the pop icon as a bitmap: a filled circle, a faint guide ring, a progress arc, and the
 * tinted default icon centred on top. setProgressPopIconParams stores the latest params and
 * redraws unless the state is REMOVE_PREVIEW. onPopStateChanged redraws on every other state, so
 * params set during REMOVE_PREVIEW appear at the next state change. REMOVE_PREVIEW itself is
 * handed to PopMenu.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor

/**
 * A pop icon that draws a progress ring around its icon. Subclasses give the look through
 * [getProgressPopIconConfig]; the progress comes from [setProgressPopIconParams].
 */
abstract class ProgressPopIcon(
    context: Context,
    unitId: String?,
    popMessageView: PopMessageView?,
) : PopMenu(context, BuzzAdPopTheme.default, popMessageView) {

    private var progressPopIconParams: ProgressPopIconParams = ProgressPopIconParams(0, 0)

    abstract fun getProgressPopIconConfig(context: Context): ProgressPopIconConfig

    fun setProgressPopIconParams(params: ProgressPopIconParams) {
        progressPopIconParams = params
        if (popState != HoverViewInteractor.PopState.REMOVE_PREVIEW) {
            drawProgressIcon()
        }
    }

    override fun onPopStateChanged(popMode: HoverViewInteractor.PopState) {
        if (popMode == HoverViewInteractor.PopState.REMOVE_PREVIEW) {
            super.onPopStateChanged(popMode)
            return
        }
        drawProgressIcon()
        currentIconRes = getProgressPopIconConfig(popIconView.context).defaultIconResId
        popState = popMode
    }

    /** Background circle, guide ring, progress arc, then the tinted icon in the middle. */
    private fun drawProgressIcon() {
        val context = popIconView.context
        val config = getProgressPopIconConfig(context)
        val size = context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The stroke is a twelfth of the icon size. For a 120 px icon it is 10 px and the ring
        // rect spans 10 to 110, so the centred stroke covers 5 to 15 px in from each edge.
        val stroke = size / 12f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.style = Paint.Style.FILL
        paint.color = config.backgroundColor
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)

        val ring = RectF(stroke, stroke, size - stroke, size - stroke)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = config.progressGuideColor
        // Setting color also sets alpha from that color, so alpha is lowered afterwards. 0x66 is
        // 102 of 255, about 40 % opacity. 0xFF then restores full opacity for the arc, drawn in
        // the same guide color.
        paint.alpha = 0x66
        canvas.drawArc(ring, 0f, 360f, false, paint)
        paint.alpha = 0xFF
        // The arc starts at -90 degrees, the top, and sweeps clockwise by 360 times ratio. A ratio
        // of 0.25 sweeps 90 degrees, from the top to the right.
        canvas.drawArc(ring, -90f, 360f * progressPopIconParams.ratio, false, paint)

        // mutate keeps the color filter off other drawables loaded from the same resource. If the
        // drawable is null, the ring is drawn without an icon.
        ContextCompat.getDrawable(context, config.defaultIconResId)?.mutate()?.let { icon ->
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_image_size)
            // Integer centring: a 120 px icon with a 60 px image gives offset 30 and bounds 30 to
            // 90.
            val offset = (size - iconSize) / 2
            icon.setBounds(offset, offset, offset + iconSize, offset + iconSize)
            icon.colorFilter = PorterDuffColorFilter(config.defaultIconTintColor, PorterDuff.Mode.SRC_IN)
            icon.draw(canvas)
        }
        popIconView.setIcon(bitmap)
    }
}
