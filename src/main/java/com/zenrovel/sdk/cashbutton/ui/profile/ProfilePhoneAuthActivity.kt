/*
 * Collects a new phone number for a profile update and requests a verification code for it. In
 * onCreate the activity registers itself as the input's text watcher and editor-action listener
 * and as the next button's click listener. Every text change recomputes whether the next button is
 * enabled. Both the keyboard's done action and the button lead through onClick to
 * requestVerifyCode. That method either rejects a number equal to the stored account number, or
 * posts a verification request behind the loading dialog and, on success, opens the code-entry
 * screen with the number and the returned verification ID.
 */
package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfilePhoneAuthActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ProfilePhoneAuthActivity : AppBaseActivity<AvtcbLyProfilePhoneAuthActivityBinding>(), TextWatcher, OnEditorActionListener, OnClickListener {

    companion object {
        internal const val NAME = "ProfilePhoneAuthActivity"
        internal const val CODE = "00100"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the task come to the front, closing
         * the activities above it instead of stacking a second copy; isFinish is passed through
         * unchanged to the start extension.
         */
        fun start(activity: Activity, isFinish: Boolean = false) = activity.start(
                Intent(activity, ProfilePhoneAuthActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value, isFinish
        )
    }

    override val activityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding.avtCpPpaaHeader.actionBack {
            finish()
        }
        // The button starts disabled because only onTextChanged can enable it, and that needs a
        // valid length to be typed first.
        binding.avtCpPpaaButtonNext.isEnabled = false
        binding.avtCpPpaaButtonNext.setOnClickListener(this)
        binding.avtCpPpaaEtPhoneNumber.setOnEditorActionListener(this)
        binding.avtCpPpaaEtPhoneNumber.addTextChangedListener(this)
    }

    /**
     * Returning false keeps the keyboard's default handling; the done action clicks only an
     * enabled button, so a number of the wrong length does nothing here.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpPpaaButtonNext.isEnabled) {
                binding.avtCpPpaaButtonNext.performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // The predicate trim strips spaces and control characters from both ends, so " 12345678901
        // " (13 characters) becomes 11 characters and enables the button.
        val phoneNumber = sequence.toString().trim { it <= ' ' }
        // Any other trimmed length, including 0 after the field is cleared, disables the button
        // and switches the underline to the other color.
        if (phoneNumber.length == 11) {
            binding.avtCpPpaaButtonNext.isEnabled = true
            binding.avtCpPpaaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpPpaaButtonNext.isEnabled = false
            binding.avtCpPpaaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    private fun requestVerifyCode() {
        // This uses the same trim as onTextChanged, so the number sent is the one whose length
        // enabled the button.
        val phoneNumber = binding.avtCpPpaaEtPhoneNumber.text.toString().trim { it <= ' ' }
        // This compares the end-trimmed field text with the stored account number. A match
        // clears the field and asks again instead of calling the API.
        if (phoneNumber == PrefRepository.Account.phoneNumber) {
            MessageDialogHelper.confirm(this, R.string.zenrovel_string_this_cell_phone_number_is_already_in_use) {
                binding.avtCpPpaaEtPhoneNumber.setText("")
                binding.avtCpPpaaEtPhoneNumber.requestFocus()
            }.show()
        } else {
            // The loading dialog is shown before the request, and each callback dismisses it
            // first, so it never stays open after a response.
            loadingDialog.show()
            ApiVerification.postVerification(VerificationPurposeType.PROFILE_UPDATE, phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // The failure dialog's callback returns focus to the input so the user can
                    // edit and retry.
                    showDialog(failure, this@ProfilePhoneAuthActivity) {
                        binding.avtCpPpaaEtPhoneNumber.requestFocus()
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    loadingDialog.dismiss()
                    // The parcel carries the trimmed number and the verification ID from this
                    // response to the code-entry screen.
                    ProfilePhoneAuthCodeActivity.start(this@ProfilePhoneAuthActivity, PhoneNumberParcel(phoneNumber, success.verificationID), true)
                }
            })
        }
    }

    override fun onClick(view: View?) {
        // Only the next button's id is handled; a null view or any other id does nothing.
        when (view?.id) {
            R.id.avt_cp_ppaa_button_next -> {
                requestVerifyCode()
            }
        }
    }
}
