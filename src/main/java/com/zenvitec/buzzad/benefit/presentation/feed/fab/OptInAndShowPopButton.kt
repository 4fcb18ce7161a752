/*
 * Colors its background and icon from a theme, starting with the global one, and reapplies them
 * whenever a new theme is set.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Extended FAB styled with the current theme; it shrinks and extends with the scroll offset.
 */
internal class OptInAndShowPopButton : ExtendedFloatingActionButton {
    private var buzzAdTheme: ZenvitecTheme<*> = BuzzAdTheme.getGlobalTheme()

    constructor(context: Context) : this(context, null, R.attr.extendedFloatingActionButtonStyle)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.extendedFloatingActionButtonStyle)

    /**
     * The context is wrapped in a MaterialComponents theme so the material button can inflate even
     * when the host theme is not a MaterialComponents one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        ContextThemeWrapper(context, R.style.Theme_MaterialComponents),
        attrs,
        defStyle,
    ) {
        refreshTheme()
    }

    fun setBuzzAdTheme(zenvitecTheme: ZenvitecTheme<*>) {
        buzzAdTheme = zenvitecTheme
        refreshTheme()
    }

    private fun refreshTheme() {
        backgroundTintList = ColorStateList.valueOf(buzzAdTheme.colorPrimary(context))
        icon = ContextCompat.getDrawable(context, buzzAdTheme.rewardIcon)
        invalidate()
    }

    /**
     * Offsets below 10 extend and 10 or more shrink; e.g. 4 extends a shrunk button and 25 shrinks
     * an extended one, while a button already in that state is left alone, so repeated scroll
     * calls start no extra animation.
     */
    fun onScroll(calculatedVerticalScrollOffset: Int) {
        if (calculatedVerticalScrollOffset < 10 && !isExtended) {
            extend()
        } else if (calculatedVerticalScrollOffset >= 10 && isExtended) {
            shrink()
        }
    }
}
