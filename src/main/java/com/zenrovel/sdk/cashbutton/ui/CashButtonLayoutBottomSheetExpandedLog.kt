/*
 * Supplies the fixed log text for the bottom sheet reaching its expanded state, passed to
 * LogTracer.i by BottomSheetStateChangedListener and rebuilt on each invoke.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonLayoutBottomSheetExpandedLog : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonLayout")
            append(" -> ")
            append("BehaviorBottomSheet")
            append(" -> ")
            append("bottomSheet")
            append(" -> ")
            append("STATE_EXPANDED")
        }.toString()
    }
}
