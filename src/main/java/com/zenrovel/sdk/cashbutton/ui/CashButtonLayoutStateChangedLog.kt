/*
 * Builds a log line pairing the behavior's current state with the new state number, separated by "
 * // ".
 */
package com.zenrovel.sdk.cashbutton.ui

internal class CashButtonLayoutStateChangedLog(
    private val sheet: CashButtonLayout.BehaviorBottomSheet,
    private val newState: Int,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonLayout")
            append(" -> ")
            // The current state is read from bottomSheetBehavior when invoke runs, not when this
            // object is made.
            append(sheet.layout.bottomSheetBehavior.state)
            append(" // ")
            append(newState)
        }.toString()
    }
}
