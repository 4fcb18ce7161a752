/*
 * Supplies the error log text for an UNAUTHENTICATED login-flow failure, logged by
 * CashButtonLayoutLoginFlowCallback before the unauthenticated popup is shown.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonLayoutUnauthenticatedLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("requestLoginFlow")
            append(" -> ")
            append("onFailure")
            append(" -> ")
            append("UNAUTHENTICATED")
            append(" -> ")
            append("return")
        }.toString()
    }
}
