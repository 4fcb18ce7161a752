package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerCashBoxTipsTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Only re-evaluates dashboard bubble tips; same body as MainFlowerPopPopBoxTipsTask and MainFlowerAttendanceBoxTipsTask.
     */
    override fun run() {
        flower.layout.showDashBoardBubbleTips()
    }
}
