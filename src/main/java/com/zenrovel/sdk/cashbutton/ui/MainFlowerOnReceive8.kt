package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerOnReceive8(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Same body as MainFlowerOnReceive7; both only resynchronize the layout.
     */
    override fun run() {
        flower.layout.synchronization()
    }
}
