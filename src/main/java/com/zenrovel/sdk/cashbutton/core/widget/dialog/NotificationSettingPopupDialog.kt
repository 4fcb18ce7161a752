/*
 * Shows a full-screen, dimmed popup with a close control and a settings control, and reports a
 * close to the caller through IPopupAction. Click listeners are attached in show, just before the
 * base show runs, so the controls react only once the popup has been shown.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupNotificationSettingDialogBinding

class NotificationSettingPopupDialog(
    private val activity: Activity,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtcbLyComponentPopupNotificationSettingDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    companion object {
        const val NAME = "AttendanceMissionPopupDialog"
    }

    enum class PopupActionType {
        DISMISS, LANDING
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    /**
     * Copies the current attributes, then sets a 0.8 dim amount, full-screen size and the dialog
     * animation style.
     */
    init {
        window?.let {
            val windowParams = WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
            it.attributes = windowParams
        }
        // Not cancelable, so back presses and outside taps don't close it; only the close control
        // does.
        this.setCancelable(false)
    }

    private fun onPreDialogShow() {
        binding.avtCpCpnsTvPopupClose.setOnClickListener(this)
        binding.avtCpCpnsTvPopupLaunchSetting.setOnClickListener(this)
    }

    /**
     * Close dismisses first and then reports DISMISS. The settings branch only passes the activity
     * to NotifyHelper, without dismissing or calling popupAction, so the popup stays up.
     */
    override fun onClick(click: View?) {
        click?.let {
            when (it.id) {
                R.id.avt_cp_cpns_tv_popup_close -> {
                    this.dismiss()
                    popupAction.onAction(PopupActionType.DISMISS)
                }

                R.id.avt_cp_cpns_tv_popup_launch_setting -> {
                    NotifyHelper.startSystemSettingDetail(activity)
                }
            }
        }
    }

    /**
     * Listeners are wired on every show; a repeated show just sets the same listener again.
     */
    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

}
