/*
 * Builds an SDK banner log line from fixed version name and code literals plus the current
 * CashButtonConfig.isInitialized value.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonConfig

internal object CashButtonLayoutInitLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButton#SDK { ")
            append("versionName:").append("1.5.12")
            append(", versionCode: ").append("55")
            append(" ")
            // The flag is read when invoke runs, so the line shows the state at logging time, not
            // at object creation.
            append("CashButtonConfig.isInitialized").append(" : ").append(CashButtonConfig.isInitialized)
            append('}')
        }.toString()
    }
}
