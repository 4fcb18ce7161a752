/*
 * Builds the log text for dispatcher-triggered ticket-condition synchronization, showing both
 * timestamps.
 */
package com.zenrovel.sdk.cashbutton.core

internal class TicketConditionSynchronizationFromDispatcherMessage(
    private val currentTime: Long,
    private val conditionTime: Long,
) : () -> String {
    override fun invoke(): String {
        return buildString {
            append("AppDataStore#TicketCondition -> synchronizationFromDispatcher -> ")
            append("{ ")
            append("synchronization:")
            // Prints true whenever the two times differ; for example, 100 and 90 gives true.
            append(currentTime != conditionTime)
            append(", currentTime:")
            append(currentTime)
            append(", conditionTime:")
            append(conditionTime)
            append(" }")
        }
    }
}
