package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket

/**
 * Supplies the success log text as a function, reading the raw response value when it is invoked.
 */
internal class TicketConditionRequestSuccessLog(private val success: ResTicket) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#TicketCondition -> synchronization -> getTicket -> onSuccess -> ${this@TicketConditionRequestSuccessLog.success.rawValue}"
    }
}
