/*
 * Returns a fixed log message for the cash button show call.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonShowLog : (() -> String?) {
    override fun invoke(): String {
        return "CashButtonLayout -> setCashButtonShow()"
    }
}
