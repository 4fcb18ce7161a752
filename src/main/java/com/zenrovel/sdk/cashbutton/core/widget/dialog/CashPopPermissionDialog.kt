/*
 * Shows a cancelable full-screen prompt about overlay permission for the cash pop, with buttons to
 * close it or to open the overlay settings screen. onResume checks the permission again through
 * ZenviTecBenefitHelper. Once the permission is granted, it starts the cash pop, dismisses the
 * dialog and runs the given callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupCashPopPermissionBinding

class CashPopPermissionDialog constructor(
    private val activity: Activity
) : BaseCustomDialog<AvtcbLyComponentPopupCashPopPermissionBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    init {
        this.window?.let {
            val lpWindow = WindowManager.LayoutParams()
            lpWindow.copyFrom(it.attributes)
            lpWindow.dimAmount = 0.8f
            lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT
            lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT
            lpWindow.windowAnimations = R.style.Zenrovel_Animation_Dialog
            it.attributes = lpWindow
        }
        // Unlike the guide popup, this dialog can be closed with back press.
        setCancelable(true)
    }

    private fun onPreDialogShow() {
        binding.avtCpCpcppTvPopupClose.setOnClickListener(this)
        binding.avtCpCpcppTvPopupLaunchSetting.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.avt_cp_cpcpp_tv_popup_close -> {
                dismiss()
            }

            R.id.avt_cp_cpcpp_tv_popup_launch_setting -> {
                // The dialog stays open while settings are shown, so onResume can close it once
                // permission is granted.
                ZenviTecBenefitHelper.startOverlaySetting(activity)
            }
        }
    }

    /**
     * While the permission is still missing nothing happens and dismissCallback is not called; the
     * default callback does nothing.
     */
    fun onResume(dismissCallback: () -> Unit = {}) {
        if (ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(activity)) {
            ZenviTecBenefitHelper.startCashPop(activity)
            dismiss()
            dismissCallback()
        }
    }

    override fun show() {
        // Listeners are attached right before each show, since onPreDialogShow runs only from
        // here.
        onPreDialogShow()
        super.show()
    }

    companion object {
        const val NAME = "CashPopPermissionDialog"
    }
}
