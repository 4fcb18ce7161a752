package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

/**
 * Supplies the failure log text as a function, reading the raw failure value when it is invoked.
 */
internal class TicketConditionRequestFailureLog(private val failure: EnvelopeFailure) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#TicketCondition -> synchronization -> getTicket -> onFailure -> ${this@TicketConditionRequestFailureLog.failure.rawValue}"
    }
}
