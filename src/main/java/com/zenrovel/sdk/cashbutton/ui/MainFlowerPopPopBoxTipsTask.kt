package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerPopPopBoxTipsTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Only re-evaluates dashboard bubble tips; same body as MainFlowerCashBoxTipsTask and MainFlowerAttendanceBoxTipsTask.
     */
    override fun run() {
        flower.layout.showDashBoardBubbleTips()
    }
}
