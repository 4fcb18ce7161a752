package com.zenvitec.buzzad.benefit.pop.popmenu

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * How a [ProgressPopIcon] looks: its icon, the circle behind it, the ring that shows the progress
 * and the icon tint. Colours given as resources are resolved when the config is built.
 */
class ProgressPopIconConfig private constructor(
    @DrawableRes val defaultIconResId: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val progressGuideColor: Int,
    @ColorInt val defaultIconTintColor: Int,
) {
    class Builder(private val context: Context) {
        @DrawableRes
        private var defaultIconResId: Int = 0
        @ColorInt
        private var backgroundColor: Int = 0xFF000000.toInt()
        @ColorRes
        private var progressGuideColor: Int = android.R.color.white
        @ColorRes
        private var defaultIconTintColor: Int = android.R.color.white

        fun defaultIconResId(@DrawableRes resId: Int) = apply { defaultIconResId = resId }

        fun backgroundColor(@ColorInt color: Int) = apply { backgroundColor = color }

        fun progressGuideColor(@ColorRes colorRes: Int) = apply { progressGuideColor = colorRes }

        fun defaultIconTintColor(@ColorRes colorRes: Int) = apply { defaultIconTintColor = colorRes }

        fun build(): ProgressPopIconConfig = ProgressPopIconConfig(
            defaultIconResId,
            backgroundColor,
            ContextCompat.getColor(context, progressGuideColor),
            ContextCompat.getColor(context, defaultIconTintColor),
        )
    }
}
