/*
 * Collects a phone number, enables the next button only when the trimmed input is exactly 11
 * characters long, and requests a verification code for it. The button click, or the keyboard's
 * done action, starts the request and shows a loading dialog. On success, the number and the
 * returned verification ID are stored on the host VerifyPhoneNumberActivity before it switches to
 * the code screen. On failure, an error dialog is shown and focus returns to the input field. The
 * fragment must be hosted by VerifyPhoneNumberActivity, because onCreate casts its activity to
 * that type.
 */
package com.zenrovel.sdk.cashbutton.ui.account.verify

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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class PhoneNumberInputFragment : AppBaseFragment<AvtcbLyAccountVerifyPhoneNumberInputFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener {

    companion object {
        const val NAME = "PhoneNumberInputFragment"
        const val CODE = "00000"

        fun createInstance(): PhoneNumberInputFragment {
            return PhoneNumberInputFragment()
        }
    }

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var parentActivity: VerifyPhoneNumberActivity

    /**
     * Trims with the same rule as onTextChanged, so the number that is sent is the one that passed
     * the length check.
     */
    private fun requestVerifyCode() {
        loadingDialog.show()
        val phoneNumber = binding.avtCpAvpnifEtPhoneNumber.text.toString().trim { it <= ' ' }
        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onFailure(failure: EnvelopeFailure) {
                // A late callback after the view is no longer available returns without touching
                // the binding; onStop and onDestroy dismiss the dialog in that case.
                if (isAvailable.not()) return
                loadingDialog.dismiss()
                showDialog(
                    failure = failure,
                    activity = parentActivity,
                    dismiss = {
                        binding.avtCpAvpnifEtPhoneNumber.requestFocus()
                    },
                )
            }

            override fun onSuccess(success: ResVerificationCode) {
                if (isAvailable.not()) return
                loadingDialog.dismiss()
                // The number and the ID are stored before the screen change, so the activity holds
                // both before the code screen replaces this fragment.
                parentActivity.updatePhoneNumber(phoneNumber = phoneNumber)
                parentActivity.updateVerificationID(verificationID = success.verificationID)
                parentActivity.movePhoneNumberCode(true)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if any other activity hosts this fragment; the later lifecycle
        // methods rely on both fields being set here.
        parentActivity = activity as VerifyPhoneNumberActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissal can fail once the window is gone, so the error is logged rather than thrown.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    /**
     * Done only clicks the button when it is enabled, so the 11-character rule also holds for the
     * keyboard path.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (binding.avtCpAvpnifButtonNext.isEnabled) {
                    binding.avtCpAvpnifButtonNext.performClick()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the keyboard still runs its default
        // handling after the click.
        return false
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $e" }
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Strips leading and trailing characters up to a space, but interior spaces still count.
        // For example, " 01012345678 " gives 11 and enables the button, while "010 1234 5678"
        // gives 13 and disables it. Digits are not checked.
        val phoneNumber = sequence.toString().trim {
            it <= ' '
        }
        if (phoneNumber.length.equals(11)) {
            binding.avtCpAvpnifButtonNext.isEnabled = true
            // The underline colour switches between two fixed values to match the enabled state.
            binding.avtCpAvpnifLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpAvpnifButtonNext.isEnabled = false
            binding.avtCpAvpnifLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avtCpAvpnifEtPhoneNumber.setOnEditorActionListener(this)
        binding.avtCpAvpnifEtPhoneNumber.addTextChangedListener(this)
        // Starts disabled until onTextChanged sees a valid length.
        binding.avtCpAvpnifButtonNext.isEnabled = false
        binding.avtCpAvpnifButtonNext.setOnClickListener {
            requestVerifyCode()
        }
        binding.avtCpAvpnifIvActionClose.setOnClickListener {
            parentActivity.closeActivity()
        }
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
}
