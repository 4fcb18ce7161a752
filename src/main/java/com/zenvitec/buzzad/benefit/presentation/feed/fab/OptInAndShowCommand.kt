package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context

/**
 * Turns on the pop for a feed unit and shows it; [isEnabled] tells whether that is already done.
 */
interface OptInAndShowCommand {
    fun execute(context: Context, feedUnitId: String)

    fun isEnabled(): Boolean

    // The feed's current total reward, set by the feed as it changes.
    var totalReward: Int?
}
