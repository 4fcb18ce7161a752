package com.zenrovel.sdk.cashbutton.core

/**
 * This is a no-op receiver for the updated receivable count.
 */
internal object RvTicketConditionSynchronizationUpdateNoop : (Int) -> Unit {
    override fun invoke(count: Int) {
    }
}
