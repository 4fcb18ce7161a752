package com.zenrovel.sdk.cashbutton.core

/**
 * This is a no-op receiver for the receivable count.
 */
internal object RvTicketConditionSynchronizationNoop : (Int) -> Unit {
    override fun invoke(count: Int) {
    }
}
