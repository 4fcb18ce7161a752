package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerSignUpSyncTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Same body as MainFlowerUnauthorizedSyncTask; both only resynchronize the layout.
     */
    override fun run() {
        flower.layout.synchronization()
    }
}
