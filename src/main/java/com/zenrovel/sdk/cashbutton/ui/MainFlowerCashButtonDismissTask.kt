package com.zenrovel.sdk.cashbutton.ui

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class MainFlowerCashButtonDismissTask(
    private val flower: CashButtonLayout.MainFlower
) : Runnable {
    /**
     * Hides the overlay, bubble tips and sheet; stored accounts and the notify service are
     * untouched.
     */
    override fun run() {
        flower.layout.binding.avtCpBaseOverlayButton.hide()
        flower.layout.closeBubbleTips()
        flower.layout.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
