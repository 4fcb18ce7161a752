/*
 * Builds a log line for offerwall tab synchronization that prints both times and whether
 * synchronization applies.
 */
package com.zenrovel.sdk.cashbutton.core

internal class OfferwallTabSyncLogMessage(private val currentTime: Long, private val conditionTime: Long, private val tabList: List<*>) : Function0<String> {
    override fun invoke(): String {
        return buildString {
            append("AppDataStore#OfferwallTab -> synchronization -> { ")
            append("synchronization:")
            // True when currentTime has reached conditionTime or the tab list is empty; for
            // example, currentTime 10 and conditionTime 12 with no tabs gives true.
            append(currentTime >= conditionTime || tabList.isEmpty())
            append(", currentTime:")
            append(currentTime)
            append(", conditionTime:")
            append(conditionTime)
            append(" }")
        }
    }
}
