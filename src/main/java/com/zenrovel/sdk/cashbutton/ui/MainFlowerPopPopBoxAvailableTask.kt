package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerPopPopBoxAvailableTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Updates PopPop box availability first, then re-evaluates the dashboard bubble tips.
     */
    override fun run() {
        flower.layout.binding.avtCpBasePoppopBoxButton.updatePopPopBoxAvailable()
        flower.layout.showDashBoardBubbleTips()
    }
}
