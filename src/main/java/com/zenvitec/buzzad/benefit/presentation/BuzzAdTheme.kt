package com.zenvitec.buzzad.benefit.presentation

import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * BuzzAd SDK's theme.
 *
 * @property globalTheme Theme which is set as default.
 */
class BuzzAdTheme : ZenvitecTheme<BuzzAdTheme> {
    companion object {
        /**
         * JvmStatic exposes the shared default to Java as a static getter and setter.
         */
        @JvmStatic
        @get:JvmName("globalThemeValue")
        var globalTheme: BuzzAdTheme = BuzzAdTheme()

        @JvmStatic
        fun getGlobalTheme(): BuzzAdTheme = globalTheme
    }

    constructor() : super()
    /**
     * The copy starts from the defaults, then applies buzzAdTheme on top.
     */
    constructor(buzzAdTheme: BuzzAdTheme) : this() {
        apply(buzzAdTheme)
    }
}
