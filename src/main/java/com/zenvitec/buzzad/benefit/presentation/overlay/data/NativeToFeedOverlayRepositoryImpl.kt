/*
 * Forwards stamp reads and writes to the data source, and supplies a fixed minimum interval that
 * is not persisted.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data

import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayRepository

class NativeToFeedOverlayRepositoryImpl(
    private val dataSource: NativeToFeedOverlayDataSource
) :
    NativeToFeedOverlayRepository {
    override fun loadLastShownTimestamp(): Int {
        return dataSource.loadLastShownTimestamp()
    }

    override fun loadMinimumDisplayInterval(): Int {
        // The use case shows the overlay only when the elapsed time is at least this value.
        return 60
    }

    override fun saveLastShownTimestamp(timestamp: Int) {
        dataSource.saveLastShownTimestamp(timestamp)
    }
}
