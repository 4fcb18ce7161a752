package com.zenrovel.sdk.cashbutton.core

/**
 * Builds the dispatcher log text, where synchronization is true whenever currentTime differs from
 * conditionTime.
 */
internal class RvTicketConditionSynchronizationFromDispatcherMessage(
    private val currentTime: Long,
    private val conditionTime: Long
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#RvTicketCondition -> synchronizationFromDispatcher -> { synchronization:${currentTime != conditionTime}, currentTime:$currentTime, conditionTime:$conditionTime }"
    }
}
