package com.zenrovel.sdk.cashbutton.core

/**
 * The log text reports the stored receivable count against the configured limit.
 */
internal object RvTicketConditionSynchronizationMessage : () -> String {
    override fun invoke(): String {
        return "AppDataStore#RvTicketCondition -> synchronization -> return { receivableCount:${AppDataStore.RvTicketCondition.receivableCount}, limitCount: ${AppConstants.Setting.App.rvTicket.limitCount} }"
    }
}
