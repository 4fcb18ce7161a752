/*
 * Ignores the receivable count it is given, serving as a no-op callback.
 */
package com.zenrovel.sdk.cashbutton.core

internal object TicketConditionSynchronizationCallback : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
