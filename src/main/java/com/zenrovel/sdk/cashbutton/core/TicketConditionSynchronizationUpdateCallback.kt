/*
 * Ignores the receivable count it is given, serving as a no-op update callback.
 */
package com.zenrovel.sdk.cashbutton.core

internal object TicketConditionSynchronizationUpdateCallback : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
