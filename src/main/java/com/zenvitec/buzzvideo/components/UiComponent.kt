/*
 * Contract for store-subscribed UI pieces, plus a dp-to-pixel conversion.
 */
package com.zenvitec.buzzvideo.components

import android.content.Context

interface UiComponent {
    val containerId: Int

    fun registerStore()
    fun releaseStore()
}

/**
 * Rounds half up: 10 at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
 */
internal fun UiComponent.dpToPx(context: Context, value: Int) =
    (value * context.resources.displayMetrics.density + 0.5f).toInt()
