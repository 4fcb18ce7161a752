package com.zenvitec.buzzad.benefit.presentation.overlay.domain

/**
 * The clock of the overlay, in whole seconds.
 */
interface TimeService {
    val currentTimestamp: Int

    fun getElapsedTimeFrom(timestamp: Int): Int
}
