/*
 * Collects a phone number for account recovery and asks the server to send a verification code to
 * it. Each text change checks the trimmed input length and enables the Next button only at exactly
 * 11 characters, and the keyboard's Done action clicks that button only while it is enabled. A
 * click shows the loading dialog and posts the request. On success, the number and the returned
 * verification ID are handed to the hosting AccountRegisterActivity, which then moves to the
 * code-entry step. The fragment must be hosted by AccountRegisterActivity, and the loading dialog
 * is dismissed on stop and destroy as well as when the request ends.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

/**
 * The fragment is its own text watcher and editor-action listener for the phone field, so the
 * button state and the Done handling live in the same instance.
 */
internal class RecoveryPhoneVerifyFragment : AppBaseFragment<AvtcbLyAccountRecoveryPhoneVerifyFragmentBinding>(),
    TextWatcher, OnEditorActionListener {

    companion object {
        internal const val NAME: String = "RecoveryPhoneVerifyFragment"
        internal const val CODE = "00000"

        fun createInstance() = RecoveryPhoneVerifyFragment()
    }

    /**
     * Both are set in onCreate, so they are ready before onViewCreated wires the listeners and
     * before any request callback uses them.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avtCpArpvfEtPhoneNumber.setOnEditorActionListener(this)
        binding.avtCpArpvfEtPhoneNumber.addTextChangedListener(this)

        // Next starts disabled because onTextChanged has not yet run for the empty field.
        binding.avtCpArpvfButtonNext.isEnabled = false
        binding.avtCpArpvfButtonNext.setOnClickListener {
            this.requestVerifyCode()
        }

        binding.avtCpArpvfIvActionBack.setOnClickListener {
            parentActivity.moveRecovery(false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissal is wrapped so that a dialog error is only logged and does not escape the
        // lifecycle callback.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping mid-request hides the dialog right away instead of leaving it to the request
        // callback.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $e" }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other IME actions are ignored. Returning false leaves the event unconsumed, so the
        // keyboard's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpArpvfButtonNext.isEnabled) {
                binding.avtCpArpvfButtonNext.performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the ends are trimmed, so inner spaces count toward the length. For example,
        // "01012345678" (11 characters) enables Next, while deleting one character (10) or typing
        // a 12th disables it and recolors the underline.
        val edNumber = s.toString().trim()
        if (edNumber.length == 11) {
            binding.avtCpArpvfButtonNext.isEnabled = true
            binding.avtCpArpvfLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpArpvfButtonNext.isEnabled = false
            binding.avtCpArpvfLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    private fun requestVerifyCode() {
        loadingDialog.show()
        // The predicate strips spaces and control characters from both ends. This exact string is
        // sent and, on success, stored in the activity.
        val phoneNumber = binding.avtCpArpvfEtPhoneNumber.text.toString().trim { it <= ' ' }
        ApiVerification.postVerification(VerificationPurposeType.RECOVERY, phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onSuccess(success: ResVerificationCode) {
                // Both callbacks return early unless isAvailable() holds, and in that case they
                // leave the dialog and the activity untouched.
                if (!isAvailable()) return
                loadingDialog.dismiss()
                parentActivity.updatePhoneNumber(phoneNumber)
                parentActivity.updateVerificationID(success.verificationID)
                // The number and verification ID are stored in the activity before it moves on to
                // the code-entry step.
                parentActivity.moveRecoveryPhoneVerifyCode(true)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!isAvailable()) return
                loadingDialog.dismiss()
                // The dialog's callback puts focus back on the phone field so the number can be
                // corrected.
                failure.showDialog(parentActivity) {
                    binding.avtCpArpvfEtPhoneNumber.requestFocus()
                }
            }
        })
    }

}
