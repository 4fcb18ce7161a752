package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerOnReceive7(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Same body as MainFlowerOnReceive8; both only resynchronize the layout.
     */
    override fun run() {
        flower.layout.synchronization()
    }
}
