package com.zenvitec.buzzad.benefit.presentation.overlay

/**
 * Wall-clock time in whole seconds, the unit the overlay stores its timestamps in.
 */
object TimeUtils {
    @JvmStatic
    fun getCurrentTimestamp(): Int = (System.currentTimeMillis() / 1000L).toInt()

    /**
     * Seconds since [timestamp]; a timestamp in the future counts as 0.
     */
    @JvmStatic
    fun getElapsedTimeFrom(timestamp: Int): Int = (getCurrentTimestamp() - timestamp).coerceAtLeast(0)
}
