/*
 * Supplies the log line for setting the cash button's Y position; the text is built only when
 * invoked.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class CashButtonPositionYLog(private val value: Float) : () -> String {
    override fun invoke(): String {
        return "OverlayButton: setPositionY $value"
    }
}
