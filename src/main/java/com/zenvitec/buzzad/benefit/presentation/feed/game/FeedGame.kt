/*
 * Declares a feed game that reports whether it is available, gives a notification count as a
 * Single, and starts from an Activity.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import io.reactivex.Single

interface FeedGame {
    val isAvailable: Boolean

    val notificationCount: Single<Int>

    fun start(activity: Activity)
}
