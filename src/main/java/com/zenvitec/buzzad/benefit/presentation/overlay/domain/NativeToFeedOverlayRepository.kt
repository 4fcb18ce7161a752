package com.zenvitec.buzzad.benefit.presentation.overlay.domain

/**
 * When the overlay was last shown, and how long it must wait before it shows again (seconds).
 */
interface NativeToFeedOverlayRepository {
    fun loadLastShownTimestamp(): Int

    fun loadMinimumDisplayInterval(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}
