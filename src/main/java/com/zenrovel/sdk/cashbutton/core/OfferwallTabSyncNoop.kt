/*
 * Zero-argument function with an empty body.
 */
package com.zenrovel.sdk.cashbutton.core

internal object OfferwallTabSyncNoop : Function0<Unit> {
    override fun invoke() {}
}
