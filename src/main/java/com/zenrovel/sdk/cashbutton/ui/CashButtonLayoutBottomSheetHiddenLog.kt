/*
 * Supplies the fixed log text marking the bottom sheet's hidden state, as a function object that
 * rebuilds the same string on each invoke.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonLayoutBottomSheetHiddenLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonLayout")
            append(" -> ")
            append("BehaviorBottomSheet")
            append(" -> ")
            append("bottomSheet")
            append(" -> ")
            append("STATE_HIDDEN")
        }.toString()
    }
}
