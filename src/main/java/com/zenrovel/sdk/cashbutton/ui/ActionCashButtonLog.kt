/*
 * Supplies a fixed log message prefix for a failed cash check.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ActionCashButtonLog : () -> String {
    override fun invoke(): String {
        return "CashButtonInspectionView -> actionCashButton -> hasErrorCashCheck! -> "
    }
}
