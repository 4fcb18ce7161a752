package com.zenvitec.buzzad.benefit.presentation.overlay.data

/**
 * Where the overlay keeps the time it was last shown (seconds).
 */
interface NativeToFeedOverlayDataSource {
    fun loadLastShownTimestamp(): Int

    fun saveLastShownTimestamp(timestamp: Int)
}
