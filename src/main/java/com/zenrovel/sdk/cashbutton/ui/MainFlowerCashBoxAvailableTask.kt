package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerCashBoxAvailableTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Updates cash box availability first, then re-evaluates the dashboard bubble tips.
     */
    override fun run() {
        flower.layout.binding.avtCpBaseCashBoxButton.updateCashBoxAvailable()
        flower.layout.showDashBoardBubbleTips()
    }
}
