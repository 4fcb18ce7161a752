package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerProfileUpdateTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Rebinds the nickname first, then reloads the linear banner.
     */
    override fun run() {
        flower.layout.bindNickname()
        flower.layout.binding.avtCpBaseLinearBanner.load()
    }
}
