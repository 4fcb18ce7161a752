package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerAttendanceBoxTipsTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Only re-evaluates dashboard bubble tips; same body as MainFlowerCashBoxTipsTask and MainFlowerPopPopBoxTipsTask.
     */
    override fun run() {
        flower.layout.showDashBoardBubbleTips()
    }
}
