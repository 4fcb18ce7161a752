package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerTicketButtonUpdateTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Refreshes only the ticket button; no other view is touched.
     */
    override fun run() {
        flower.layout.binding.avtCpBaseTicketButton.update()
    }
}
