/*
 * Shows a full-screen, non-cancelable guide popup for the cash box and reports the user's choice
 * back through IPopupAction. Before each display, show runs onPreDialogShow, which syncs the
 * notification-bar row and switch with PrefRepository.Account.allowNotificationBar and wires both
 * click targets to onClick. The close button dismisses the dialog and then sends DISMISS. The
 * other button sends LANDING only when notifications are allowed, and it leaves any dismissal to
 * the receiver.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashBoxGuidePopupDialogBinding

internal class CashBoxGuidePopupDialog(
    private val activity: Activity,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtcbLyComponentCashBoxGuidePopupDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    enum class PopupActionType {
        DISMISS, LANDING
    }

    /**
     * Implemented by the caller; onClick invokes it after closing with DISMISS, or with LANDING
     * while the dialog stays open.
     */
    internal interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    init {
        // Starts from the window's current attributes so that only dim, size and animation change;
        // assigning them back applies them to the window.
        this.window?.let {
            val lpWindow = WindowManager.LayoutParams()
            lpWindow.copyFrom(it.attributes)
            lpWindow.dimAmount = 0.8f
            lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT
            lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT
            lpWindow.windowAnimations = R.style.Zenrovel_Animation_Dialog
            it.attributes = lpWindow
        }
        // Back press and outside taps do not close the dialog, so closing is left to the close
        // button or to the action receiver.
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        binding.avtCpCbgupLyNotifyService.toVisible(PrefRepository.Account.allowNotificationBar.not())
        binding.avtCpCbgupSwitchNotifyService.let {
            it.trackTintList = ContextCompat.getColorStateList(context, R.color.avtcb_color_button_cdd5ff_d8d8d8)
            // The checked state is set before the listener is attached, so this initial value does
            // not fire requestNotifyService; only later toggles do.
            it.isChecked = PrefRepository.Account.allowNotificationBar
            it.setOnCheckedChangeListener { _, isChecked ->
                CashNotifyService.requestNotifyService(activity, isChecked)
            }
        }
        binding.avtCpCcbgpIvClose.setOnClickListener(this)
        binding.avtCpCbgupIvCashBoxStatusBarDoNotShow.setOnClickListener(this)

        // The popup still shows when the cash box is unavailable; the toast only informs the user.
        if (AppDataStore.CashBox.isAvailable().not()) {
            activity.showToast(R.string.zenrovel_string_cash_box_toast_is_not_available_info_message)
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v ?: return
        when (v.id) {
            R.id.avt_cp_ccbgp_iv_close -> {
                dismiss()
                this.popupAction.onAction(PopupActionType.DISMISS)
            }

            R.id.avt_cp_cbgup_iv_cash_box_status_bar_do_not_show -> {
                // Nothing happens while the host activity is finishing. With notifications off, a
                // toast is shown and LANDING is not sent; the dialog stays open in both cases.
                if (!activity.isFinishing) {
                    if (!PrefRepository.Account.allowNotificationBar) {
                        activity.showToast("알림창 상태바를 켜주세요", 0)
                        return
                    }
                    this.popupAction.onAction(PopupActionType.LANDING)
                }
            }
        }
    }

    /**
     * Any exception from setup or display is logged under NAME and swallowed, so a failure leaves
     * the dialog unshown instead of crashing the caller.
     */
    override fun show() {
        try {
            onPreDialogShow()
            super.show()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> show -> Exception { ${e.message} }" }
        }
    }

    companion object {
        const val NAME = "CashBoxGuidePopupDialog"
    }
}
