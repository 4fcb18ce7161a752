package com.zenrovel.sdk.cashbutton.ui.boxAnimator

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Colour span of one character of the box screens' message; BoxAnimator changes its colour (and
 * with it the alpha) frame by frame to fade the text in and out character by character.
 */
internal class SpanColor : CharacterStyle(), UpdateAppearance {
    private var color: Int = 0

    fun setColor(color: Int) {
        this.color = color
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = color
    }
}
