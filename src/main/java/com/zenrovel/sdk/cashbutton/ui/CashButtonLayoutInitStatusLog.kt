/*
 * Builds a status log line from two CashButtonConfig values, isInitialized and cashButtonStatus,
 * both read each time invoke runs, with cashButtonStatus appended in its string form.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonConfig

internal object CashButtonLayoutInitStatusLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButton#SDK { ")
            append("isInitialized").append(": ").append(CashButtonConfig.isInitialized).append(", ")
            append("cashButtonStatus").append(":").append(CashButtonConfig.cashButtonStatus)
            append(" }")
        }.toString()
    }
}
