/*
 * Wraps a deferred call to CashButtonLayout.requestLoginFlow with a stored activity and callback,
 * so the call can be passed where a no-argument function is expected.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import com.zenrovel.sdk.cashbutton.ICashButtonCallback

internal class CashButtonLayoutLoginFlowAction(
    private val activity: Activity,
    private val callback: ICashButtonCallback,
) : () -> Unit {
    override fun invoke() {
        CashButtonLayout.requestLoginFlow(activity, callback)
    }
}
