package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerCoinUpdateTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Refreshes the cash-related views, then bubble tips, and sends the custom button event last.
     */
    override fun run() {
        flower.layout.binding.avtCpBaseCashButtonView.requestRefresh()
        flower.layout.binding.avtCpBaseOverlayButton.refresh()
        flower.layout.binding.avtCpBaseAttendanceBoxButton.updateAttendanceBoxAvailable()
        flower.layout.showDashBoardBubbleTips()
        flower.layout.sendCustomButtonEvent()
    }
}
