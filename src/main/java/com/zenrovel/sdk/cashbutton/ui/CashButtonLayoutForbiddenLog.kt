/*
 * Supplies the error log text for a FORBIDDEN login-flow failure, logged by
 * CashButtonLayoutLoginFlowCallback before its account-forbidden toast.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonLayoutForbiddenLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("requestLoginFlow")
            append(" -> ")
            append("onFailure")
            append(" -> ")
            append("FORBIDDEN")
            append(" -> ")
            append("return")
        }.toString()
    }
}
