/*
 * Holds one feed theme per unit id for the life of the process.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

object FeedThemeManager {
    private val themes: MutableMap<String, BuzzAdFeedTheme> = mutableMapOf()

    @JvmStatic
    fun set(unitId: String, theme: BuzzAdFeedTheme) {
        themes[unitId] = theme
    }

    @JvmStatic
    operator fun get(unitId: String): BuzzAdFeedTheme {
        // Unit ids that were never set or were removed get BuzzAdFeedTheme.getDefault() instead of
        // null.
        return themes[unitId] ?: BuzzAdFeedTheme.getDefault()
    }

    @JvmStatic
    fun remove(unitId: String) {
        themes.remove(unitId)
    }

    @JvmStatic
    fun clear() {
        themes.clear()
    }
}
