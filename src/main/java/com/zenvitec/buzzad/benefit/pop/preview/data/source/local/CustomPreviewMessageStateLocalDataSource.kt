/*
 * Keeps the custom preview message's frequency-capping state as separate Long entries in the
 * DataStore. These are the daily and total impression and click counts, the last shown and last
 * updated times, and the last frequency-capping update time. Each load has a matching save on the
 * same key, and nothing here increments, so callers must read a value, change it and write it
 * back. When the store yields null, counts and the capping time read as 0, and the two timestamps
 * read as -1.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource

class CustomPreviewMessageStateLocalDataSource(
    val dataStore: DataStore
): CustomPreviewMessageStateDataSource {
    private val lastUpdatedTimeKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_LAST_UPDATED_TIME"
    private val lastShownTimeKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_LAST_SHOWN_TIME"
    private val dailyImpressionCountKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_DAILY_IMPRESSION_COUNT"
    private val totalImpressionCountKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_TOTAL_IMPRESSION_COUNT"
    private val dailyClickCountKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_DAILY_CLICK_COUNT"
    private val totalClickCountKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_TOTAL_CLICK_COUNT"
    private val lastFrequencyCappingUpdatedKey = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_LAST_FREQUENCY_CAPPING_UPDATED"

    override fun loadDailyClickCount(): Long {
        // A missing count reads as 0, so a store with no history starts with no clicks; the same
        // default applies to the other three counters.
        return dataStore.get(dailyClickCountKey, Long::class.java) ?: 0
    }

    override fun loadDailyImpressionCount(): Long {
        return dataStore.get(dailyImpressionCountKey, Long::class.java) ?: 0
    }

    override fun loadLastFrequencyCappingUpdatedTime(): Long {
        // This uses 0 rather than -1, unlike the shown and updated times below, so a missing
        // capping time reads as the smallest real timestamp, not as the "never" marker.
        return dataStore.get(lastFrequencyCappingUpdatedKey, Long::class.java) ?: 0
    }

    override fun loadLastShownTime(): Long {
        // -1 marks "never shown" and sets it apart from any stored timestamp.
        return dataStore.get(lastShownTimeKey, Long::class.java) ?: -1
    }


    override fun loadLastUpdatedTime(): Long {
        // As with the last shown time, -1 stands for "never updated".
        return dataStore.get(lastUpdatedTimeKey, Long::class.java) ?: -1
    }

    override fun loadTotalClickCount(): Long {
        return dataStore.get(totalClickCountKey, Long::class.java) ?: 0
    }

    override fun loadTotalImpressionCount(): Long {
        return dataStore.get(totalImpressionCountKey, Long::class.java) ?: 0
    }

    /**
     * Overwrites the stored value. Daily and total counts live under separate keys and nothing
     * here links them, so raising a click by one takes two saves: this one and
     * saveTotalClickCount.
     */
    override fun saveDailyClickCount(count: Long) {
        dataStore.set(dailyClickCountKey, count)
    }

    override fun saveDailyImpressionCount(count: Long) {
        dataStore.set(dailyImpressionCountKey, count)
    }

    override fun saveLastFrequencyCappingUpdatedTime(lastFrequencyCappingUpdatedTime: Long) {
        dataStore.set(lastFrequencyCappingUpdatedKey, lastFrequencyCappingUpdatedTime)
    }

    override fun saveLastShownTime(lastShownTime: Long) {
        dataStore.set(lastShownTimeKey, lastShownTime)
    }

    override fun saveLastUpdatedTime(lastUpdatedTime: Long) {
        dataStore.set(lastUpdatedTimeKey, lastUpdatedTime)
    }

    override fun saveTotalClickCount(count: Long) {
        dataStore.set(totalClickCountKey, count)
    }

    override fun saveTotalImpressionCount(count: Long) {
        dataStore.set(totalImpressionCountKey, count)
    }


}
