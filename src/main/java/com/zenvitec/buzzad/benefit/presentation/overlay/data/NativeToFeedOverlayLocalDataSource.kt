/*
 * Persists the overlay's last-shown stamp in a DataStore under one fixed key, and hands it back on
 * request.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

import com.zenvitec.buzzad.benefit.core.io.DataStore

internal class NativeToFeedOverlayLocalDataSource(
    private val dataStore: DataStore
) :
    NativeToFeedOverlayDataSource {
    override fun loadLastShownTimestamp(): Int {
        // With nothing stored this returns 0, so the elapsed time is then measured from zero.
        return dataStore.get(KEY_LAST_SHOWN_TIMESTAMP, Int::class.java) ?: 0
    }

    override fun saveLastShownTimestamp(timestamp: Int) {
        dataStore.set(KEY_LAST_SHOWN_TIMESTAMP, timestamp)
    }

    companion object {
        private const val KEY_LAST_SHOWN_TIMESTAMP =
            "com.zenvitec.buzzad.benefit.presentation.feedoverlay.KEY_LAST_SHOWN_TIMESTAMP"
    }
}
