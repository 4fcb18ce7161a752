package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashBoxGuidePopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.NotificationSettingPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.DashBoardBubbleTips

/**
 * Cash box click handler. It dismisses the cash box bubble tip, may start the notify service, then
 * always shows the guide popup.
 */
internal class CashButtonLayoutCashBoxClickAction(private val layout: CashButtonLayout) : (() -> Unit) {
    override fun invoke() {
        layout.binding.avtCpBaseDashboardBubbletips.dismiss(DashBoardBubbleTips.TipStatus.CASH_BOX)
        val isNotificationsEnabled = NotifyHelper.checkNotificationsEnabled(layout.activity)
        val allowNotificationBar = PrefRepository.Account.allowNotificationBar
        // The notify service starts only when system notifications are on and the account allows
        // the notification bar. When notifications are off, only a toast appears.
        if (isNotificationsEnabled) {
            if (allowNotificationBar)
                layout.registerCashNotifyService()
        } else {
            layout.activity.showToast(R.string.zenrovel_string_cash_box_toast_turn_on_notify_service)
        }

        // The guide popup opens in both branches, replacing any dialog reference stored before.
        layout.cashBoxGuidePopupDialog = CashBoxGuidePopupDialog(
            layout.activity,
            object : CashBoxGuidePopupDialog.IPopupAction {
                override fun onAction(actionType: CashBoxGuidePopupDialog.PopupActionType) {
                    LogTracer.e { "CashButtonLayout -> CashBoxGuidePopupDialog -> onAction -> $actionType" }
                    // Only LANDING opens the notification settings popup. Other action types are
                    // just logged.
                    if (actionType == CashBoxGuidePopupDialog.PopupActionType.LANDING) {
                        layout.notificationSettingPopupDialog = NotificationSettingPopupDialog(
                            layout.activity,
                            object : NotificationSettingPopupDialog.IPopupAction {
                                // Actions from the settings popup are ignored.
                                override fun onAction(actionType: NotificationSettingPopupDialog.PopupActionType) = Unit
                            }
                        )
                        layout.notificationSettingPopupDialog?.show()
                    }
                }
            }
        )
        layout.cashBoxGuidePopupDialog?.show()
    }
}
