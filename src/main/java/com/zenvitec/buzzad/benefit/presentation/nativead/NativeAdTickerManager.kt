/*
 * Reveals a ticker layout and makes its TextView scroll as a marquee. It selects the text view,
 * then after a short delay pads the message with spaces until it is wider than the text area.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class NativeAdTickerManager {

    companion object {
        const val DELAY = 10L
        const val SPACE_STRING = "   "
        const val MAX_ITERATION = 50
    }

    fun setTickerView(layoutTicker: ViewGroup, textTicker: TextView, tickerMessage: String) {
        layoutTicker.visibility = View.VISIBLE
        textTicker.isSelected = true

        // Posting with a 10 ms delay lets the measurement run after layout has given the view a
        // width.
        textTicker.postDelayed({
            // Pad the message with spaces so it is wider than the view and the marquee scrolls
            val paint = textTicker.paint
            val availableWidth = textTicker.width - textTicker.paddingLeft - textTicker.paddingRight
            val builder = StringBuilder(tickerMessage)
            var iteration = 0
            // The loop stops after at most 50 appends (150 spaces). For example, a 100px message
            // in a 300px area grows until its measured width exceeds 300.
            while (paint.measureText(builder.toString()) <= availableWidth && iteration < MAX_ITERATION) {
                builder.append(SPACE_STRING)
                iteration++
            }
            textTicker.text = builder.toString()
        }, DELAY)
    }
}
