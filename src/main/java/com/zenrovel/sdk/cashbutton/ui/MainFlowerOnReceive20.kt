package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerOnReceive20(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Only re-evaluates dashboard bubble tips; same body as receivers 16 and 18.
     */
    override fun run() {
        flower.layout.showDashBoardBubbleTips()
    }
}
