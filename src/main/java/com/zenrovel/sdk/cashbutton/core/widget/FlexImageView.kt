/*
 * Keeps an image view's height proportional to its drawable's aspect ratio by taking the width
 * from the measure spec and deriving the height. With no drawable it measures as a normal image
 * view.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

@Suppress("UNUSED")
internal class FlexImageView : AppCompatImageView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if (drawable != null) {
            val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            // Rounds up, so a width of 100 with a 3×1 drawable gives 33.3, measured as 34 px.
            val measuredHeight = Math.ceil(((measuredWidth.toFloat() * drawable.intrinsicHeight) / drawable.intrinsicWidth).toDouble()).toInt()
            setMeasuredDimension(measuredWidth, measuredHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
