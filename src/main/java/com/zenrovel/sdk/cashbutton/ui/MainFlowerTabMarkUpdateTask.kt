package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerTabMarkUpdateTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Only re-marks the bottom tab menu; no other view is touched.
     */
    override fun run() {
        flower.layout.binding.avtCpBaseBottomTabMenuView.bindTabOnMark()
    }
}
