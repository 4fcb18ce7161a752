/*
 * Zero-argument function that does nothing when invoked.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CashBoxSyncNoop : Function0<Unit> {
    override fun invoke() {}
}
