/*
 * One-argument function that ignores its Int and does nothing.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CoinSyncNoop : Function1<Int, Unit> {
    override fun invoke(p1: Int) {}
}
