/*
 * Derives a pressed-state color by moving its HSL lightness by deltaLighter or deltaDarker;
 * getPressedColor reads the lightness, lets shouldBeLighter pick the delta, then applies it
 * through modifyLightness.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.util

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

class ColorUtil internal constructor(private val versionUtil: VersionUtil, private val deltaDarker: Float, private val deltaLighter: Float) {

    constructor(deltaDarker: Float, deltaLighter: Float) : this(
        versionUtil = VersionUtil(),
        deltaDarker = deltaDarker,
        deltaLighter = deltaLighter,
    )

    fun getLightness(@ColorInt color: Int): Float {
        val components = FloatArray(3)
        ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), components)
        return components[2]
    }

    fun modifyLightness(@ColorInt color: Int, change: Float): Int {
        val components = FloatArray(3)
        ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), components)
        components[2] += change
        return ColorUtils.HSLToColor(components)
    }

    fun shouldBeLighter(lightness: Float): Boolean {
        // Lighter when the version check passes and the result stays under 1, or whenever
        // darkening would fall below 0. With deltas -0.2 and 0.06: lightness 0.1 gives 0.1 - 0.2 <
        // 0, so it goes lighter to 0.16; lightness 0.5 with the check false goes darker to 0.3.
        return (versionUtil.isElevationAnimationAvailable && lightness + deltaLighter < 1) || lightness + deltaDarker < 0
    }

    @ColorInt
    fun getPressedColor(@ColorInt color: Int): Int {
        val lightness = getLightness(color)
        return modifyLightness(color, if (shouldBeLighter(lightness)) deltaLighter else deltaDarker)
    }
}
