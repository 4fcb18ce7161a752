/*
 * Returns a fixed log message for the cash button hide call.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonHideLog : (() -> String?) {
    override fun invoke(): String {
        return "CashButtonLayout -> setCashButtonHide()"

    }
}
