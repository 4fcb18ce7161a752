/*
 * Shows a full-screen, dimmed popup offering to turn notifications on, and reports the user's
 * choice through IPopupAction. Listeners are attached in show before the base show runs. Both
 * controls dismiss the popup before reporting, and the notify-on path then also calls
 * CashNotifyService.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupNotifyGuideDialogBinding

class NotifyGuidePopupDialog(
    private val activity: Activity,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtcbLyComponentPopupNotifyGuideDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    companion object {
        const val NAME = "AttendanceMissionPopupDialog"
    }

    enum class PopupActionType {
        DISMISS, REQUEST_NOTIFY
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
        // Cancelable, so a back press or outside tap closes the popup without going through
        // onClick, and this class then reports no action.
        this.setCancelable(true)
    }

    private fun onPreDialogShow() {
        binding.avtCpCpngTvNotifyOn.setOnClickListener(this)
        binding.avtCpCpngTvPopupClose.setOnClickListener(this)
    }

    /**
     * Both branches dismiss before reporting. Notify-on reports REQUEST_NOTIFY first and only then
     * calls requestNotifyService with the activity and true.
     */
    override fun onClick(click: View?) {
        click?.let {
            when (it.id) {
                R.id.avt_cp_cpng_tv_popup_close -> {
                    this.dismiss()
                    popupAction.onAction(PopupActionType.DISMISS)
                }

                R.id.avt_cp_cpng_tv_notify_on -> {
                    this.dismiss()
                    popupAction.onAction(PopupActionType.REQUEST_NOTIFY)
                    CashNotifyService.requestNotifyService(activity, true)
                }
            }
        }
    }

    /**
     * Listeners are wired on every show, just before the base show; a repeated show sets the same
     * listener again.
     */
    override fun show() {
        this.onPreDialogShow()
        super.show()
    }
}
