/*
 * Runs the resume-time refresh of a CashButtonLayout. It asks Flower for a landing-flags check,
 * updates the layout's popup view, banner, dialogs and overlay button, then sends the custom
 * button event. All steps share one try block, so an exception in any step skips the steps after
 * it and is logged instead of propagating.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.view.View
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ActivityResumeAction(private val layout: CashButtonLayout) : (() -> Unit) {
    override fun invoke() {
        try {
            Flower.requestServiceCheckLandingFlags()
            if (layout.binding.avtCpBasePopupAdsView.visibility == View.VISIBLE) {
                // Visibility is checked only once; the hide itself runs 500 ms later.
                layout.binding.avtCpBasePopupAdsView.postDelayed({
                    layout.binding.avtCpBasePopupAdsView.hide()
                }, 500L)
            }
            if (layout.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                layout.binding.avtCpBaseMediationBanner.requestAD()
            }
            // The callback clears the layout's own reference to the permission dialog.
            layout.cashPopPermissionDialog?.onResume {
                layout.cashPopPermissionDialog = null
            }
            layout.popPopBoxGuidePopupDialog?.onResume()
            layout.binding.avtCpBaseOverlayButton.onResume()
            layout.sendCustomButtonEvent()
        } catch (e: Exception) {
            LogTracer.e { "ActivityEventCallbacks -> onResumed -> Exception { ${e.message} }" }
        }
    }
}
