/*
 * Builds the log text that reports the stored receivable ticket count next to the configured limit
 * count.
 */
package com.zenrovel.sdk.cashbutton.core

internal object TicketConditionSynchronizationMessage : () -> String {
    override fun invoke(): String {
        return buildString {
            append("AppDataStore#TicketCondition -> synchronization -> return { ")
            append("receivableCount:")
            // Values are read when the lambda runs, not when the object is created.
            append(AppDataStore.TicketCondition.receivableCount)
            append(", limitCount: ")
            append(AppConstants.Setting.App.cashTicket.limitCount)
            append(" }")
        }
    }
}
