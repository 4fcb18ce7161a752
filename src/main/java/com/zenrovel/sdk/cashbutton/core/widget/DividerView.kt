/*
 * Draws one dashed line through the centre of the view, horizontally or vertically, with dash
 * length, gap, thickness and colour read from XML attributes. All styling is resolved into the
 * Paint once during construction, so onDraw only chooses the line's endpoints.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R

internal class DividerView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var ORIENTATION_HORIZONTAL: Int = 0
    var ORIENTATION_VERTICAL: Int = 1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dashGap: Int
    private val dashLength: Int
    private val dashThickness: Int
    private val color: Int
    private val orientation: Int

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0).apply {
            try {
                // These fallbacks are raw pixels, not dp: 5 px dashes, 5 px gaps and 3 px
                // thickness when the attributes are absent.
                dashGap = getDimensionPixelSize(R.styleable.DividerView_ldv_dashGap, 5)
                dashLength = getDimensionPixelSize(R.styleable.DividerView_ldv_dashLength, 5)
                dashThickness = getDimensionPixelSize(R.styleable.DividerView_ldv_dashThickness, 3)
                color = getColor(R.styleable.DividerView_ldv_color, Color.BLACK)
                orientation = getInt(R.styleable.DividerView_ldv_orientation, ORIENTATION_HORIZONTAL)

                paint.apply {
                    this.color = this@DividerView.color
                    this.style = Paint.Style.STROKE
                    this.strokeWidth = dashThickness.toFloat()
                    this.pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f)
                }
            } finally {
                // The typed array is recycled even if reading an attribute throws.
                recycle()
            }
        }
    }

    /**
     * Any orientation other than ORIENTATION_HORIZONTAL draws vertically; e.g. a 200×10 horizontal
     * divider draws from (0, 5) to (200, 5).
     */
    override fun onDraw(canvas: Canvas?) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            val y = height * 0.5f
            canvas?.drawLine(0f, y, width.toFloat(), y, paint)
        } else {
            val x = width * 0.5f
            canvas?.drawLine(x, 0f, x, height.toFloat(), paint)
        }
    }
}
