/*
 * Shows a full-screen, dimmed dialog with a switch for the cash button and a text describing the
 * snooze period. On show, the switch reflects CashButtonConfig.cashButtonState. The text is either
 * the infinity-mode message or a formatted string that includes PrefRepository.Snooze.period.
 * Toggling the switch turns snooze off or on through CashButtonConfig. Every dismissal reports
 * onSuccess to the callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonSnoozeCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentSnoozeSettingPopupDialogBinding

internal class SnoozeSettingPopupDialog(
    private val activity: Activity,
    private val callback: ICashButtonSnoozeCallback,
) : BaseCustomDialog<AvtcbLyComponentSnoozeSettingPopupDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    init {
        this.window?.let {
            val windowsLayoutParams = WindowManager.LayoutParams()
            windowsLayoutParams.copyFrom(it.attributes)
            windowsLayoutParams.dimAmount = 0.8f
            windowsLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowsLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            windowsLayoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            this@SnoozeSettingPopupDialog.window?.attributes = windowsLayoutParams
        }
        // Cancelable, so back and outside taps close it too; Dialog.cancel goes through dismiss,
        // so onSuccess still fires.
        this@SnoozeSettingPopupDialog.setCancelable(true)
    }

    private fun onPreDialogShow() {
        LogTracer.i { "SnoozeSettingPopupDialog -> CashButtonConfig.getCashButtonState() ->" + CashButtonConfig.cashButtonState + " infinityMode : " + PrefRepository.Snooze.isInfinityMode }

        // Set before the listener is attached, so restoring the current state starts no snooze
        // change.
        binding.avtCpAlcsspdCashButtonSwitch.isChecked = CashButtonConfig.cashButtonState

        // Read once per show; the switch listener later uses this captured value, not a fresh
        // read.
        val delayTime = PrefRepository.Snooze.period

        val description = if (PrefRepository.Snooze.isInfinityMode) {
            activity.getString(R.string.zenrovel_string_snooze_setting_popup_infinity_mode_message)
        } else {
            // The period is inserted with the default locale's formatting.
            String.format(
                activity.getString(R.string.zenrovel_string_snooze_setting_popup_exposure_period_description),
                delayTime
            )
        }

        binding.avtCpAlcsspdTvDescription.text = description

        binding.avtCpAlcsspdCashButtonSwitch.setOnCheckedChangeListener { _, b ->
            when (b) {
                true -> CashButtonConfig.setCashButtonSnoozeOff()
                false -> CashButtonConfig.setCashButtonSnoozeOn(delayTime.toInt())
            }
        }

        binding.avtCpAlcsspdClose.setOnClickListener {
            this@SnoozeSettingPopupDialog.dismiss()
        }
    }

    /**
     * Every path that closes the dialog comes here, so onSuccess runs once per dismiss call,
     * before the window is removed.
     */
    override fun dismiss() {
        this.callback.onSuccess()
        super.dismiss()
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

}
