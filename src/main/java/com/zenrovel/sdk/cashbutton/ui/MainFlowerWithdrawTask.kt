package com.zenrovel.sdk.cashbutton.ui

import android.content.Intent
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Full teardown: the UI is hidden first, then the event flow stops, stored accounts are cleared
 * and the notify service is stopped. Compared with MainFlowerShutdownTask, this also hides the
 * overlay and clears accounts.
 */
internal class MainFlowerWithdrawTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    override fun run() {
        flower.layout.binding.avtCpBasePopupAdsView.hide()
        flower.layout.closeBubbleTips()
        flower.layout.binding.avtCpBaseOverlayButton.hide()
        flower.layout.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        FlowEventDispatcher.stop()
        PrefRepository.getInstance().clearAccounts()
        flower.layout.activity.stopService(Intent(flower.layout.activity, CashNotifyService::class.java))
    }
}
