/*
 * Supplies a fixed log line naming a synchronization event on CashButtonInspectionView; it holds
 * no state.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonLayoutSynchronizationLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonInspectionView")
            append(" -> onSynchronization ")
        }.toString()
    }
}
