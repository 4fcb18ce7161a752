package com.zenrovel.sdk.cashbutton.core

/**
 * This is a no-op receiver for the ticket condition count.
 */
internal object TicketConditionRequestNoop : (Int) -> Unit {
    override fun invoke(count: Int) {
    }
}
