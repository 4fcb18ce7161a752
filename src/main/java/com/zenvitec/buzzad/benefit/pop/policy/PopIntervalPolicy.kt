/*
 * Decides whether a pop may be shown, preloaded, or have its preview shown. Each check compares a
 * given time with a timestamp read from the DataStore and with intervals from the remote config.
 * Each check returns true when no timestamp is stored, or when the stored one lies after the given
 * time, before any interval is applied. The class only reads these keys and never writes them.
 */
package com.zenvitec.buzzad.benefit.pop.policy

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

private const val LAST_TIMESTAMP_KEY = "last-timestamp"
private const val LAST_PREVIEW_TIMESTAMP_KEY = "pop-handler-last-preview-turn-on-timestamp"

// 30 minutes
private const val DEFAULT_PREVIEW_INTERVAL_IN_MILLIS = 1800000L

class PopIntervalPolicy(
    private val dataStore: DataStore,
    private val popRemoteConfig: PopRemoteConfig,
    private val popConfig: PopConfig?,
) {
    /**
     * Intervals are added to a millisecond timestamp. With last = 1000, min = 500 and max = 2000,
     * time 1400 gives false. Time 1600 gives true only if adsSize reaches the min ads count. Time
     * 3100 gives true whatever adsSize is, because the max check runs first.
     */
    fun canShow(
        timeInMillis: Long,
        adsSize: Int,
        articlesSize: Int,
    ): Boolean {
        val lastTimeStamp = dataStore.get(LAST_TIMESTAMP_KEY, Long::class.java) ?: return true
        return if (lastTimeStamp.isAfter(timeInMillis)) {
            true
        } else if (timeInMillis > lastTimeStamp + popRemoteConfig.getPopFrequencyMaxInterval()) {
            true
        } else if (timeInMillis <= lastTimeStamp + popRemoteConfig.getPopFrequencyMinInterval()) {
            false
        } else if (adsSize < popRemoteConfig.getPopFrequencyMinAdsCount()) {
            false
        } else {
            true
        }
    }

    fun canPreload(timeInMillis: Long): Boolean {
        val lastTimeStamp = dataStore.get(LAST_TIMESTAMP_KEY, Long::class.java) ?: return true
        return if (lastTimeStamp.isAfter(timeInMillis)) {
            true
        } else if (popRemoteConfig.getPopFrequencyMinInterval() <= 0) {
            true
        } else if (timeInMillis > lastTimeStamp + popRemoteConfig.getPopFrequencyMinInterval()) {
            true
        } else {
            false
        }
    }

    fun canShowPreview(timeInMillis: Long): Boolean {
        // Remote config receives PopConfig's preview interval, or 30 minutes when PopConfig or
        // that value is null.
        val previewInvertal = popRemoteConfig.getPreviewInterval(popConfig?.previewIntervalInMillis ?: DEFAULT_PREVIEW_INTERVAL_IN_MILLIS)
        val lastTimeStamp = dataStore.get(LAST_PREVIEW_TIMESTAMP_KEY, Long::class.java) ?: return true
        return if (lastTimeStamp.isAfter(timeInMillis)) {
            true
        } else if (previewInvertal <= 0) {
            true
        } else if (timeInMillis > lastTimeStamp + previewInvertal) {
            true
        } else {
            false
        }
    }

    // A stored timestamp later than the given time is not treated as a limit.
    private fun Long.isAfter(timeInMillis: Long): Boolean = this > timeInMillis
}
