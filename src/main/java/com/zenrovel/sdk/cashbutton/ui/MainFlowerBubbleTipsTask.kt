/*
 * Runnable that calls showServerBubbleTips on the layout's overlay button each time it runs.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerBubbleTipsTask(private val flower: CashButtonLayout.MainFlower) : Runnable {
    override fun run() {
        flower.layout.binding.avtCpBaseOverlayButton.showServerBubbleTips()
    }
}
