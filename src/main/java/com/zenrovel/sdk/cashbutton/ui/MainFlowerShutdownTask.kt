package com.zenrovel.sdk.cashbutton.ui

import android.content.Intent
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Stops the event flow and notify service like MainFlowerWithdrawTask, but keeps stored accounts and
 * leaves the overlay button as is.
 */
internal class MainFlowerShutdownTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    override fun run() {
        flower.layout.binding.avtCpBasePopupAdsView.hide()
        flower.layout.closeBubbleTips()
        flower.layout.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        FlowEventDispatcher.stop()
        flower.layout.activity.stopService(Intent(flower.layout.activity, CashNotifyService::class.java))
    }
}
