/*
 * Builds a one-line log text for cash box synchronization from the dispatcher. The synchronization
 * value prints as true whenever currentTime and syncTime differ.
 */
package com.zenrovel.sdk.cashbutton.core

internal class CashBoxSyncLogMessage(private val currentTime: Long, private val syncTime: Long) : Function0<String> {
    override fun invoke(): String {
        return buildString {
            append("AppDataStore#CashBox -> synchronizationFromDispatcher -> { ")
            append("synchronization:")
            append(currentTime != syncTime)
            append(", currentTime:")
            append(currentTime)
            append(", syncTime:")
            append(syncTime)
            append(" }")
        }
    }
}
