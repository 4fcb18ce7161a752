package com.zenrovel.sdk.cashbutton.core

/**
 * Builds the dispatcher log text, where synchronization is true whenever currentTime differs from
 * syncTime.
 */
internal class PopPopBoxSyncLogMessage(
    private val currentTime: Long,
    private val syncTime: Long
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#PopPopBox -> synchronizationFromDispatcher -> { synchronization:${currentTime != syncTime}, currentTime:$currentTime, syncTime:$syncTime }"
    }
}
