/*
 * Builds a non-cancelable, full-screen dimmed popup that shows a styled message, an optional
 * description, either a remote image or fallback text, and two buttons whose labels default to
 * string resources. The init block sizes the window and fills every view once at construction.
 * show() attaches the click listeners before displaying. onClick closes the dialog first and then
 * reports the chosen button through IPopupAction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupBankingDialogBinding
import com.bumptech.glide.Glide

internal class TransferPopupDialog(
    private val activity: Activity,
    private val message: Spanned,
    private val description: String = "",
    private val imageUrl: String = "",
    private val imageEmptyForText: String = "",
    private val cancelText: String = activity.getString(R.string.zenrovel_string_button_cancel),
    private val actionText: String = activity.getString(R.string.zenrovel_string_button_bank_product_transfer),
    private val iPopupAction: IPopupAction,
) : BaseCustomDialog<AvtcbLyComponentPopupBankingDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {
    /**
     * Receives the user's choice; each button press triggers exactly one of these methods, after
     * the dialog has already been dismissed.
     */
    interface IPopupAction {
        fun onAction()
        fun onCancel()
    }

    companion object {
        const val NAME = "BankingPopupDialog"
    }

    init {
        // If the dialog has no window, the sizing, dimming and animation steps are skipped and the
        // theme defaults stay.
        this.window?.let { window ->
            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes first keeps the theme's other window settings, so
            // only dim, size and animation are overridden.
            layoutParams.copyFrom(window.attributes)
            layoutParams.dimAmount = 0.80f
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            window.attributes = layoutParams
        }
        // The image URL takes priority over the fallback text. When both are empty, neither view
        // is touched.
        if (this.imageUrl.isNotEmpty()) {
            Glide.with(CashButtonConfig.appContext)
                .load(this.imageUrl)
                .into(binding.avtCpCpdbIvIcon)
            binding.avtCpCpdbIvIcon.toVisible(true)
        } else if (this.imageEmptyForText.isNotEmpty()) {
            binding.avtCpCpdbIvName.text = this.imageEmptyForText
            binding.avtCpCpdbIvName.toVisible(true)
        }
        binding.avtCpCpbdIvMessage.text = this.message
        binding.avtCpCpbdIvDescription.text = this.description
        binding.avtCpCpbdTvPopupClose.text = this.cancelText
        binding.avtCpCpbdTvPopupTransfer.text = this.actionText

        // With the default empty description, the description view is hidden.
        binding.avtCpCpbdIvDescription.toVisible(this.description.isNotEmpty())
        // Back presses and outside touches cannot close the dialog, so only the two buttons do.
        this.setCancelable(false)
    }

    /**
     * Runs on every show(), so the listeners are set again each time the same dialog is reshown.
     */
    private fun onPreDialogShow() {
        binding.avtCpCpbdTvPopupClose.setOnClickListener(this@TransferPopupDialog)
        binding.avtCpCpbdTvPopupTransfer.setOnClickListener(this@TransferPopupDialog)
    }

    override fun onClick(view: View?) {
        // Clicks from any other view match neither branch and are ignored.
        when (view?.id) {
            R.id.avt_cp_cpbd_tv_popup_close -> {
                dismiss()
                this.iPopupAction.onCancel()
            }

            R.id.avt_cp_cpbd_tv_popup_transfer -> {
                dismiss()
                this.iPopupAction.onAction()
            }
        }
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }
}
