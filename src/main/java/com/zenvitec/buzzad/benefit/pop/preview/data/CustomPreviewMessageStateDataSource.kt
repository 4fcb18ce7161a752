/*
 * Holds seven stored values, each with one getter and one setter: daily and total click and
 * impression counts, plus three timestamps. CustomPreviewMessageRepositoryImpl raises a counter by
 * loading it and then saving the value plus one, as two separate calls.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data

/**
 * The counters and timestamps that cap how often the custom preview message is shown.
 */
interface CustomPreviewMessageStateDataSource {
    fun loadDailyClickCount(): Long
    fun loadDailyImpressionCount(): Long
    fun loadLastFrequencyCappingUpdatedTime(): Long
    fun loadLastShownTime(): Long
    fun loadLastUpdatedTime(): Long
    fun loadTotalClickCount(): Long
    fun loadTotalImpressionCount(): Long
    fun saveDailyClickCount(count: Long)
    fun saveDailyImpressionCount(count: Long)
    fun saveLastFrequencyCappingUpdatedTime(lastFrequencyCappingUpdatedTime: Long)
    fun saveLastShownTime(lastShownTime: Long)
    fun saveLastUpdatedTime(lastUpdatedTime: Long)
    fun saveTotalClickCount(count: Long)
    fun saveTotalImpressionCount(count: Long)
}
