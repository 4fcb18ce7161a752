package com.zenrovel.sdk.cashbutton.core

/**
 * This is fixed log text for the path where PrefRepository.Ticket.use is false.
 */
internal object TicketSyncDisabledLog : () -> String {
    override fun invoke(): String {
        return "AppDataStore#Ticket -> synchronization -> getTicketCount -> !PrefRepository.Ticket.use"
    }
}
