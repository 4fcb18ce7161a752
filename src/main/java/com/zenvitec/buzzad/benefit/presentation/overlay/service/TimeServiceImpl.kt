/*
 * Implements the overlay TimeService by delegating both members to TimeUtils. Timestamps are epoch
 * seconds stored as Int, and elapsed time never drops below zero.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.service

import com.zenvitec.buzzad.benefit.presentation.overlay.TimeUtils
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.TimeService

/**
 * The overlay clock on the device's wall-clock time.
 */
class TimeServiceImpl : TimeService {
    override val currentTimestamp: Int
        get() = TimeUtils.getCurrentTimestamp()

    override fun getElapsedTimeFrom(timestamp: Int): Int = TimeUtils.getElapsedTimeFrom(timestamp)
}
