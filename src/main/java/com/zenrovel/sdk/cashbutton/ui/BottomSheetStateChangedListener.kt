/*
 * Runs when the cash button's bottom sheet is expanded, with a flag telling whether a click on the
 * sheet caused it. It logs the expansion and shows the background action layer. It resumes the
 * linear banner, shows the guide, attendance, dashboard tip and device-info prompts, and requests
 * a mediation ad. Only when the layout's click state is HIDDEN does it also set that state to
 * EXPANDED and queue popups.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.view.View
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.common.PopupDialogHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class BottomSheetStateChangedListener(private val sheet: CashButtonLayout.BehaviorBottomSheet) : (Boolean) -> Unit {
    override fun invoke(isFromSheetClick: Boolean) {
        LogTracer.i { CashButtonLayoutBottomSheetExpandedLog() }
        sheet.layout.binding.avtCpBaseViewBackgroundActionLayer.visibility = View.VISIBLE
        sheet.layout.binding.avtCpBaseLinearBanner.onResume()
        NotifyHelper.showGuidePopup(sheet.layout.activity)
        AttendanceMissionHelper.action(sheet.layout.activity)

        // dash board
        sheet.layout.showDashBoardBubbleTips()
        // 디바이스 정보 알림
        sheet.layout.deviceInfoAgreementToast()
        sheet.layout.binding.avtCpBaseMediationBanner.requestAD()

        // Checking and then setting clickState makes the popup logic below run once per
        // HIDDEN-to-EXPANDED change; a repeat call while EXPANDED skips it.
        if (sheet.layout.clickState == CashButtonLayout.State.HIDDEN) {
            sheet.layout.clickState = CashButtonLayout.State.EXPANDED
            if (!isFromSheetClick) {
                // When the sheet itself was not clicked, cash acquisition runs first and its
                // result value feeds the popup ads request, unless app popups are pending, which
                // take their place.
                sheet.layout.actionCashAcquire { value ->
                    if (PopupDialogHelper.hasAppPopups) {
                        PopupDialogHelper.requestPopups(sheet.layout.activity)
                    } else {
                        sheet.layout.binding.avtCpBasePopupAdsView.requestPopupAds(value)
                    }
                }
            } else {
                // A sheet click skips cash acquisition and popup ads, so only pending app popups
                // are requested.
                if (PopupDialogHelper.hasAppPopups) {
                    PopupDialogHelper.requestPopups(sheet.layout.activity)
                }
            }
        }
    }
}
