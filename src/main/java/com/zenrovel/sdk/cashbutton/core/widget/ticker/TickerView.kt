package com.zenrovel.sdk.cashbutton.core.widget.ticker

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.NumberFormat
import java.util.Locale

// A TextView whose number rolls to its new value:
class TickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var animator: ValueAnimator? = null
    private var rolling = false

    private fun amountOf(text: CharSequence?): Long? {
        val value = text?.toString()?.trim() ?: return null
        if (!Regex("^-?[0-9][0-9,]*$").matches(value)) return null
        return value.replace(",", "").toLongOrNull()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (rolling) {
            super.setText(text, type)
            return
        }
        val from = amountOf(getText())
        val to = amountOf(text)
        animator?.cancel()
        if (from == null || to == null || from == to || !isAttachedToWindow) {
            super.setText(text, type)
            return
        }
        val grouping = text.toString().contains(",")
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500L
            addUpdateListener {
                val current = from + ((to - from) * (it.animatedValue as Float)).toLong()
                rolling = true
                super@TickerView.setText(
                    if (grouping) NumberFormat.getNumberInstance(Locale.KOREA).format(current) else current.toString(),
                    type
                )
                rolling = false
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.takeIf { it.isRunning }?.end()
        super.onDetachedFromWindow()
    }
}
