/*
 * Decides what a cash button click does. Both button views first refresh their state. After that,
 * a failed cash check stops the flow, and a non-guest account without a verified phone is sent to
 * phone verification. Otherwise the bottom sheet's current state chooses between acquiring cash
 * and opening the sheet.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.ui.account.verify.VerifyPhoneNumberActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime

internal class ActionCashButtonClick(
    private val layout: CashButtonLayout
) : (Boolean) -> Unit {
    override fun invoke(hasErrorCashCheck: Boolean) {
        // Button states are refreshed before any early return, so they update even when the check
        // failed or verification is required.
        layout.binding.avtCpBaseCashButtonView.updateButtonState()
        layout.binding.avtCpBaseOverlayButton
            .findViewById<CashButtonView>(R.id.avt_cp_base_overlay_cashButtonView)
            .updateButtonState()

        when {
            hasErrorCashCheck -> {
                LogTracer.i { "CashButtonInspectionView -> hasErrorCashCheck! -> $hasErrorCashCheck" }
                return
            }

            else -> {
                val account = PrefRepository.Account
                // Guest accounts skip phone verification whatever their verified flag says. Only
                // non-guest accounts with an unverified phone are redirected here, and the overlay
                // button is shown again.
                when (account.providerType != UserProviderType.GUEST && !account.phoneNumberVerified) {
                    true -> {
                        VerifyPhoneNumberActivity.start(layout.activity)
                        layout.binding.avtCpBaseOverlayButton.show()
                        return
                    }

                    else -> {
                        // Any sheet state other than expanded or hidden, such as collapsed or
                        // dragging, falls through with no action and leaves clickState unchanged.
                        when (layout.bottomSheetBehavior.state) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                layout.clickState = CashButtonLayout.State.EXPANDED
                                // On success the acquired point is handed to the popup ads view.
                                layout.actionCashAcquire { point ->
                                    layout.binding.avtCpBasePopupAdsView.requestPopupAds(point)
                                }
                            }

                            BottomSheetBehavior.STATE_HIDDEN -> {
                                layout.setCashUpButton()
                                layout.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                                layout.binding.avtCpBaseOverlayButton.hide()
                                // firstShowDay is written only while it is empty, so later
                                // openings keep the first timestamp.
                                if (PrefRepository.DashBoard.firstShowDay.isEmpty()) {
                                    PrefRepository.DashBoard.firstShowDay = DateTime().toString()
                                }
                                layout.clickState = CashButtonLayout.State.HIDDEN
                            }
                        }
                    }
                }
            }
        }
    }
}
