/*
 * Shows a full-screen guide dialog for the PopPopBox cash pop service, with a switch that turns
 * the service on or off. show() opens the dialog, then onPreDialogShow fills the guide text,
 * presets the switch from the stored preference and attaches its change listener. Turning the
 * switch on first passes a notification check, then checkCashPop runs age verification and the
 * overlay permission check before the service is started or stopped. When the user is sent to
 * permission settings, isLandingCheckPermission is set, and a later onResume call from the host
 * resets the switch from the current overlay permission.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPoppopBoxGuidePopupDialogBinding

internal class PopPopBoxGuidePopupDialog(private val activity: Activity) :
    BaseCustomDialog<AvtcbLyComponentPoppopBoxGuidePopupDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {
    companion object {
        internal const val NAME = "PopPopBoxGuidePopupDialog"
    }

    /**
     * copyFrom keeps the window's existing attributes, and the code then overrides the dim, the
     * size and the animation. Because the dialog cannot be cancelled, the back key and outside
     * touches do nothing, so the close button is the way to dismiss it.
     */
    init {
        window?.apply {
            val wlp = WindowManager.LayoutParams()
            wlp.copyFrom(attributes)
            wlp.dimAmount = 0.8f
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            wlp.windowAnimations = R.style.Zenrovel_Animation_Dialog
            attributes = wlp
        }
        setCancelable(false)
    }

    fun checkCashPop(useCashPop: Boolean) {
        if (binding.avtCpCpbgpdSwitchCashpopService.isChecked != useCashPop) {
            binding.avtCpCpbgpdSwitchCashpopService.isChecked = useCashPop
        }
        binding.avtCpCpbgpdSwitchCashpopService.isChecked = false
        if (useCashPop) {
            // After age verification succeeds, the permission check's callback sets the switch to
            // isCanceled. When the check does not send the user to settings, that same flag starts
            // or stops the service.
            AgeVerifyHelper.ageVerify(context, callback = {
                ZenviTecBenefitHelper.checkPermissionCashPop(activity, callback = { isCanceled, isSettingResult ->
                    LogTracer.i(trace = { "PopPopBoxGuidePopupDialog -> checkPermissionCashPop -> isLandingPermissionSetting : $isSettingResult hasPermis\u00e5\u00df\u0192sion : ${ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(activity)}" })
                    // remember that the user was sent to the permission settings so onResume can refresh the switch
                    isLandingCheckPermission = isSettingResult
                    binding.avtCpCpbgpdSwitchCashpopService.isChecked = isCanceled
                    if (!isSettingResult) {
                        // A true isCanceled starts the service here, and a false one stops it.
                        if (isCanceled) {
                            ZenviTecBenefitHelper.startCashPop(activity)
                        } else {
                            ZenviTecBenefitHelper.stopCashPop(activity)
                        }
                    }
                })
            })
        }
    }

    /**
     * show() calls this only after super.show() returns, so each time the dialog opens the switch
     * is preset again and its listener is attached again.
     */
    private fun onPreDialogShow() {
        binding.avtCpCpbgpdSwitchCashpopService.apply {
            trackTintList = ContextCompat.getColorStateList(this@PopPopBoxGuidePopupDialog.context, R.color.avtcb_color_button_default)
        }
        binding.avtCpCpbgpdWarnText.apply {
            movementMethod = ScrollingMovementMethod()
            text = activity.getString(R.string.zenrovel_string_cashpop_service_guide_text).getToHtml()
        }
        // The service row is visible only while the notification bar preference is off. The switch
        // is preset from that same preference before the listener below is attached, so the preset
        // itself does not start or stop anything.
        binding.avtCpCpbgpdLyCashpopService.toVisible(PrefRepository.Account.allowCashPopNotificationBar.not())
        binding.avtCpCpbgpdSwitchCashpopService.isChecked =
            PrefRepository.Account.allowCashPopNotificationBar
        // Weather-app builds check Haru notifications and pass useHaruNotification. Other builds
        // pass allowNotificationBar. In both cases, unchecking the switch stops the service
        // directly.
        binding.avtCpCpbgpdSwitchCashpopService.setOnCheckedChangeListener { _, isChecked ->
            if (AppConstants.Setting.AppInfo.isHaruWeatherApp) {
                if (isChecked) {
                    NotifyHelper.checkHaruAllowNotificationToCashPop(activity, onSuccess = {
                        checkCashPop(AppConstants.Setting.NotificationBar.useHaruNotification)
                    })
                } else {
                    ZenviTecBenefitHelper.stopCashPop(activity)
                }
            } else {
                if (isChecked) {
                    NotifyHelper.checkAllowNotificationToCashPop(activity, onSuccess = {
                        checkCashPop(PrefRepository.Account.allowNotificationBar)
                    })
                } else {
                    ZenviTecBenefitHelper.stopCashPop(activity)
                }
            }
        }
        // The dialog stays open when PopPopBox is unavailable. Only an informational toast is
        // shown.
        if (!AppDataStore.PopPopBox.isAvailable()) {
            activity.showToast(R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message)
        }
    }

    /**
     * checkCashPop sets this when the permission flow lands on the settings screen, and onResume
     * reads it.
     */
    var isLandingCheckPermission = false

    /**
     * The host must call this from its own resume handling, because nothing inside the dialog
     * calls it.
     */
    fun onResume() {
        if (isLandingCheckPermission) {
            binding.avtCpCpbgpdSwitchCashpopService.isChecked = ZenviTecBenefitHelper.hasOverlayPermissionForCashPop(activity)
        }
    }

    /**
     * If showing or setting up the dialog throws, the exception is logged and swallowed. The close
     * button listener is attached either way.
     */
    override fun show() {
        try {
            super.show()
            onPreDialogShow()
        } catch (e: Exception) {
            LogTracer.e(trace = { "PopPopBoxGuidePopupDialog -> show -> Exception: {${e.message}}" })
        }
        binding.avtCpCpbgpdIvClose.setOnClickListener { dismiss() }
    }
}
