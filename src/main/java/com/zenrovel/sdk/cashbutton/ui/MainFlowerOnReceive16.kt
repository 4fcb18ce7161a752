package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerOnReceive16(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Only re-evaluates dashboard bubble tips; same body as receivers 18 and 20.
     */
    override fun run() {
        flower.layout.showDashBoardBubbleTips()
    }
}
