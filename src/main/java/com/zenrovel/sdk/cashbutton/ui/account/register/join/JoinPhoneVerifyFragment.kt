/*
 * Drives the join step where a user types a phone number and asks for a verification code. Typing
 * runs onTextChanged, which enables the next button and recolours the underline once the trimmed
 * text is 11 characters long, and the keyboard's Done action clicks that button. A click runs
 * requestVerifyCode, which shows the loading dialog and posts the number. On success it hands the
 * number and the verification ID to the parent activity, then moves to the code-entry step. The
 * loading dialog is created in onCreate and dismissed on stop, on destroy and on each response.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinPhoneVerifyFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinPhoneVerifyFragment : AppBaseFragment<AvtcbLyAccountJoinPhoneVerifyFragmentBinding>(), TextWatcher,
    TextView.OnEditorActionListener {

    companion object {
        const val NAME = "JoinPhoneVerifyFragment"
        const val CODE = "00000"
        fun createInstance() = JoinPhoneVerifyFragment()
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hosting this fragment in any other activity makes this cast throw.
        this.parentActivity = (this.activity as AccountRegisterActivity)
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from dismissing is only logged, so teardown carries on.
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onDestroy -> dismiss -> error -> ${exception.message}" }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            // Done clicks only when the button is enabled, so an incomplete number never sends a
            // request.
            EditorInfo.IME_ACTION_DONE -> if (binding.avtCpAjpvfButtonNext.isEnabled) {
                binding.avtCpAjpvfButtonNext.performClick()
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard still runs its default
        // Done handling.
        return false
    }

    override fun onStop() {
        super.onStop()
        try {
            // Dismissing on stop as well keeps the dialog from staying up while the screen is not
            // visible.
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinPhoneVerifyFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "JoinPhoneVerifyFragment -> onStop -> dismiss -> error -> ${exception.message}" }
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // the next button is enabled only for an 11-digit phone number
        val phoneNumber = sequence.toString().trim { it <= ' ' }
        // Trimming drops leading and trailing spaces and control characters, so " 12345678901 "
        // becomes 11 characters and enables the button, while 10 or 12 characters disable it.
        if (phoneNumber.length == 11) {
            binding.avtCpAjpvfButtonNext.isEnabled = true
            binding.avtCpAjpvfLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpAjpvfButtonNext.isEnabled = false
            binding.avtCpAjpvfLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /// init / main
        binding.avtCpAjpvfEtPhoneNumber.setOnEditorActionListener(this)
        binding.avtCpAjpvfEtPhoneNumber.addTextChangedListener(this)
        // The button starts disabled because onTextChanged runs only after the first edit.
        binding.avtCpAjpvfButtonNext.isEnabled = false

        /// set button listener
        binding.avtCpAjpvfButtonNext.setOnClickListener {
            requestVerifyCode()
        }
        binding.avtCpAjpvfIvActionBack.setOnClickListener {
            parentActivity.moveLobby(false)
        }
    }

    private fun requestVerifyCode() {
        this.loadingDialog.show()
        // The number is read and trimmed again at click time, the same way onTextChanged checks
        // it.
        val phoneNumber = binding.avtCpAjpvfEtPhoneNumber.text.toString().trim { it <= ' ' }
        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Both callbacks act only while isAvailable() returns true, so a reply that
                // arrives otherwise does nothing.
                if (this@JoinPhoneVerifyFragment.isAvailable()) {
                    loadingDialog.dismiss()
                    // The block passed here puts focus back on the number field so the user can
                    // correct the entry.
                    failure.showDialog(parentActivity) { binding.avtCpAjpvfEtPhoneNumber.requestFocus() }
                }
            }

            override fun onSuccess(success: ResVerificationCode) {
                if (this@JoinPhoneVerifyFragment.isAvailable()) {
                    loadingDialog.dismiss()
                    // The number and the returned verification ID are stored on the parent
                    // activity before it switches to the code-entry step.
                    parentActivity.updatePhoneNumber(phoneNumber = phoneNumber)
                    parentActivity.updateVerificationID(success.verificationID)
                    parentActivity.moveJoinPhoneVerifyCode(true)
                }
            }
        })
    }
}
