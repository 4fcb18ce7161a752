package com.zenrovel.sdk.cashbutton.core

/**
 * This is a no-op receiver for the receivable count passed back by the request.
 */
internal object RvTicketConditionRequestNoop : (Int) -> Unit {
    override fun invoke(count: Int) {
    }
}
