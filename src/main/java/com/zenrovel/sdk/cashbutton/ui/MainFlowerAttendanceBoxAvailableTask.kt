package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerAttendanceBoxAvailableTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Updates attendance box availability first, then re-evaluates the dashboard bubble tips.
     */
    override fun run() {
        flower.layout.binding.avtCpBaseAttendanceBoxButton.updateAttendanceBoxAvailable()
        flower.layout.showDashBoardBubbleTips()
    }
}
