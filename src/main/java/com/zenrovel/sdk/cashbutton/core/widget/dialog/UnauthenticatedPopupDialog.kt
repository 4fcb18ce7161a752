/*
 * Shows a bottom-aligned, undimmed, cancelable popup whose snooze button closes it and then opens
 * the snooze popup. Pressing that button stores a snooze period through PrefRepository and calls
 * CashButtonConfig.showSnoozePopup with forceShow set. The click listener is attached in show(),
 * just before the dialog appears.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonSnoozeCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentUnauthenticatedPopupDialogBinding

internal class UnauthenticatedPopupDialog(
    activity: Activity,
) : BaseCustomDialog<AvtcbLyComponentUnauthenticatedPopupDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {
    companion object {
        const val NAME = "UnauthenticatedPopupDialog"
    }

    /**
     * Kept as a property so the snooze click handler can pass it to showSnoozePopup.
     */
    var activity: Activity = activity

    init {
        this.window?.let { window ->
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            // A zero dim leaves the screen behind fully visible, and gravity pins the popup to the
            // bottom edge.
            layoutParams.dimAmount = 0.0f
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
        }
        setCancelable(true)
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

    private fun onPreDialogShow() {
        binding.avtCpCupdlSnoozeButton.setOnClickListener {
            this.dismiss()
            // The period is stored before the snooze popup is requested.
            PrefRepository.Snooze.setPeriod(periodRemain = 1000L)
            CashButtonConfig.showSnoozePopup(
                activity = this.activity,
                forceShow = true,
                callback = object : ICashButtonSnoozeCallback {
                    // The success callback is empty, so nothing further happens here once snoozing
                    // succeeds.
                    override fun onSuccess() {
                    }
                }
            )
        }
    }
}
