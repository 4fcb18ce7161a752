/*
 * Supplies a fixed log line saying CashButtonConfig is not initialized; it reads no config state
 * itself.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonLayoutInitNotReadyLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonLayout")
            append(" -> ")
            append("!CashButtonConfig.isInitialized")
        }.toString()
    }
}
