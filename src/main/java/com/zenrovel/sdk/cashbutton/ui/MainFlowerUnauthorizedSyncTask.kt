package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerUnauthorizedSyncTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Same body as MainFlowerSignUpSyncTask; both only resynchronize the layout.
     */
    override fun run() {
        flower.layout.synchronization()
    }
}
