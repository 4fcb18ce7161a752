package com.zenrovel.sdk.cashbutton.core

/**
 * This is a no-op receiver for the receivable count.
 */
internal object AppDataStoreRvTicketConditionSynchronization1 : (Int) -> Unit {
    override fun invoke(count: Int) {
    }
}
