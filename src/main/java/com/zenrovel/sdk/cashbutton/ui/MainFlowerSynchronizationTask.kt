/*
 * Runnable that runs the layout's synchronization unless CashButtonConfig.inspecting is set, in
 * which case a run does nothing.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonConfig

internal class MainFlowerSynchronizationTask(private val flower: CashButtonLayout.MainFlower) : Runnable {
    override fun run() {
        if (!CashButtonConfig.inspecting) {
            flower.layout.synchronization()
        }
    }
}
