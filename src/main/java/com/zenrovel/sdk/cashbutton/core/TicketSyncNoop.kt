package com.zenrovel.sdk.cashbutton.core

/**
 * This is a no-op callback for callers that need no follow-up after the ticket sync.
 */
internal object TicketSyncNoop : () -> Unit {
    override fun invoke() {
    }
}
