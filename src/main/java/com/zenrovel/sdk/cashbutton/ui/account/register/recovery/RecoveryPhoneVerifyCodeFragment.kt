/*
 * Runs the account-recovery step where the user enters a six-character code sent to the recovery
 * phone number held on the host AccountRegisterActivity. One edit text feeds onTextChanged, which
 * copies each character into six display TextViews and enables Confirm at exactly six characters
 * while the timer has not expired. Confirm sends the code with the activity's verificationID. On
 * success the timer stops and a recovery lookup by phone number follows, ending in an email notice
 * or in handing the recovery code to the activity. A three-minute CountDownTimer drives the time
 * label, the resend button and the timerExpired flag, and network callbacks check isAvailable
 * before touching views.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import kotlin.math.ceil

/**
 * Acts as its own text, editor-action and click listener, so onViewCreated must register it on
 * each view before any of these callbacks can arrive.
 */
internal class RecoveryPhoneVerifyCodeFragment : AppBaseFragment<AvtcbLyAccountRecoveryPhoneVerifyCodeFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    companion object {
        const val NAME = "RecoveryPhoneVerifyCodeFragment"
        const val CODE = "00000"
        fun createInstance() = RecoveryPhoneVerifyCodeFragment()
    }

    /**
     * Measured in seconds. Resend is enabled once the remaining seconds drop below this value,
     * which happens 150 seconds into the 180-second countdown.
     */
    private val retryTime = 30
    /**
     * 1000 * 60 * 3 = 180,000 ms, the length of every countdown. Each countdown ticks every 500
     * ms.
     */
    private val expireTime = 1000L * 60 * 3

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Filled in digit order in onViewCreated, and bindVerifyCode relies on index i showing
     * character i of the code.
     */
    private val arrTextView: ArrayList<TextView> = ArrayList()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set true by onFinish and verificationTimerStop, and set back to false on every tick, so
     * Confirm stays off between expiry and the next running timer.
     */
    private var timerExpired: Boolean = false

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Trims spaces and control characters only at the ends, so " 123456 " counts as six
        // characters and enables Confirm.
        val verifyCode = s.toString().trim { it <= ' ' }
        binding.avtCpArpvcfButtonConfirm.isEnabled = verifyCode.length == 6 && !timerExpired
        bindVerifyCode(verifyCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)

        // Continues only when the previous step left both a phone number and a verificationID on
        // the activity. Otherwise an error dialog sends the user back to the phone step.
        if (parentActivity.phoneNumber.isNotEmpty() && parentActivity.verificationID.isNotEmpty()) {
            return
        }
        MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_error_common) {
            parentActivity.moveRecoveryPhoneVerify(false)
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismiss errors are logged instead of thrown so teardown still finishes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $error" }
        }

    }

    /**
     * Cancelling here keeps onTick and onFinish from firing after the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }

    /**
     * The Done key behaves like Confirm only when the button is enabled. Returning false still
     * lets the default editor handling run.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpArpvcfButtonConfirm.isEnabled) {
                binding.avtCpArpvcfButtonConfirm.performClick()
            }
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        // A request may still be in flight after this. Its callback checks isAvailable before
        // using views again.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $error" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order must stay Code1 to Code6 to match character positions.
        arrTextView.add(binding.avtCpArpvcfTvCode1)
        arrTextView.add(binding.avtCpArpvcfTvCode2)
        arrTextView.add(binding.avtCpArpvcfTvCode3)
        arrTextView.add(binding.avtCpArpvcfTvCode4)
        arrTextView.add(binding.avtCpArpvcfTvCode5)
        arrTextView.add(binding.avtCpArpvcfTvCode6)

        binding.avtCpAjpvcfTvMoreInfo.setOnClickListener(this)
        binding.avtCpArpvcfLyCodeContainer.setOnClickListener(this)
        binding.avtCpArpvcfEtVerifyCode.setOnEditorActionListener(this)
        binding.avtCpArpvcfEtVerifyCode.addTextChangedListener(this)
        binding.avtCpArpvcfButtonConfirm.setOnClickListener(this)
        binding.avtCpArpvcfButtonResend.setOnClickListener(this)

        binding.avtCpArpvcfTvPhoneNumber.text = String.format(
            getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
            parentActivity.phoneNumber.makePhoneNumberFormat()
        )

        // The first countdown starts without a new request, relying on the verificationID that
        // onCreate already checked.
        verificationTimerStart()

        binding.avtCpArpvcfIvActionBack.setOnClickListener {
            parentActivity.moveRecoveryPhoneVerify(false)
        }
    }

    /**
     * For input "123" the views show 1, 2, 3 and then three blanks. Any characters past the sixth
     * are not displayed.
     */
    private fun bindVerifyCode(verifyCode: String) {
        val charArray = verifyCode.toCharArray()
        val count = charArray.size
        for ((index, view) in arrTextView.withIndex()) {
            if (count > index) {
                view.text = charArray[index].toString()
            } else {
                view.text = ""
            }
        }
    }

    /**
     * The code is stored on the activity before navigation so the next step can read it.
     */
    internal fun completeByRecoveryCode(recoveryCode: String) {
        parentActivity.updateRecoveryCode(recoveryCode)
        parentActivity.moveRecovery(true)
    }

    /**
     * Navigation to the recovery step waits until the user confirms the email dialog.
     */
    internal fun completeByRecoveryEmail(recoveryEmail: String) {
        val message = String.format(
            getString(R.string.zenrovel_string_account_recovery_code_send_by_email),
            recoveryEmail
        )
        MessageDialogHelper.confirm(parentActivity, message) {
            parentActivity.moveRecovery(true)
        }.show()
    }

    internal fun requestFindRecoveryCode() {
        // Dismissed by FindRecoveryCodeCallback, or by onStop or onDestroy if the fragment goes
        // away first.
        loadingDialog.show()
        ApiAccount.postRecovery(
            recoveryPhoneNumber = parentActivity.phoneNumber,
            callback = FindRecoveryCodeCallback(this)
        )
    }

    internal class FindRecoveryCodeCallback(
        private val fragment: RecoveryPhoneVerifyCodeFragment,
    ) : IEnvelopeCallback<ResUserRecovery> {

        override fun onSuccess(success: ResUserRecovery) {
            if (fragment.isAvailable.not()) {
                return
            }
            fragment.loadingDialog.dismiss()
            // An email takes priority over a recovery code. If both are empty, only the loading
            // dialog closes and the user stays on this screen.
            if (success.email.isNotEmpty()) {
                fragment.completeByRecoveryEmail(success.email)
            } else if (success.recoveryCode.isNotEmpty()) {
                fragment.completeByRecoveryCode(success.recoveryCode)
            }
        }

        override fun onFailure(failure: EnvelopeFailure) {
            if (fragment.isAvailable) {
                fragment.loadingDialog.dismiss()
                failure.showDialog(fragment.parentActivity) {
                    // After the error dialog, recovery state is reset and the user is sent back to
                    // the phone step.
                    fragment.parentActivity.resetRecovery()
                    fragment.parentActivity.moveRecoveryPhoneVerify(false)
                }
            }
        }
    }


    private fun requestVerifyCode() {
        // The old timer is stopped first so it cannot update views during the request. Clearing
        // the text runs onTextChanged, which blanks the digit views and disables Confirm.
        verificationTimerStop()
        binding.avtCpArpvcfTvTimer.text = ""
        binding.avtCpArpvcfEtVerifyCode.setText("")
        // Resend stays disabled until the callback either restarts the timer or re-enables it
        // after a failure.
        binding.avtCpArpvcfButtonResend.isEnabled = false
        ApiVerification.postVerification(
            purpose = VerificationPurposeType.RECOVERY,
            phoneNumber = parentActivity.phoneNumber,
            callback = VerifyCodeCallback(this)
        )
    }

    private class VerifyCodeCallback(
        private val fragment: RecoveryPhoneVerifyCodeFragment
    ) : IEnvelopeCallback<ResVerificationCode> {
        override fun onSuccess(success: ResVerificationCode) {
            if (fragment.isAvailable.not()) {
                return
            }
            // The new ID replaces the old one, so Confirm always checks against the latest sent
            // code.
            fragment.parentActivity.updateVerificationID(success.verificationID)
            fragment.verificationTimerStart()
        }

        override fun onFailure(failure: EnvelopeFailure) {
            if (fragment.isAvailable.not()) {
                return
            }
            // After a failed resend the timer stays stopped, and only the re-enabled resend button
            // lets the user try again.
            failure.showDialog(fragment.parentActivity) {
                fragment.binding.avtCpArpvcfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                fragment.binding.avtCpArpvcfButtonResend.isEnabled = true
            }
        }
    }

    private fun requestVerifyCodeConfirm() {
        // Reads the same end-trimmed text that onTextChanged counted.
        val verificationCode = binding.avtCpArpvcfEtVerifyCode.text.toString().trim { it <= ' ' }
        ApiVerification.putVerification(
            verificationID = parentActivity.verificationID,
            verificationCode = verificationCode,
            callback = VerifyCodeConfirmCallback(this)
        )
    }

    private class VerifyCodeConfirmCallback(
        private val fragment: RecoveryPhoneVerifyCodeFragment
    ) : IEnvelopeCallback<ResVerify> {
        override fun onSuccess(success: ResVerify) {
            if (fragment.isAvailable.not()) {
                return
            }
            // Stopping the timer first keeps an expiry from changing the screen during the
            // recovery lookup.
            fragment.verificationTimerStop()
            fragment.requestFindRecoveryCode()
        }

        override fun onFailure(failure: EnvelopeFailure) {
            if (fragment.isAvailable.not()) {
                return
            }
            // Clearing the text also blanks the digits and disables Confirm through onTextChanged,
            // while the countdown keeps running.
            failure.showDialog(fragment.parentActivity) {
                fragment.binding.avtCpArpvcfEtVerifyCode.setText("")
            }
        }
    }

    internal fun verificationTimerStart() {
        // Any existing timer is cancelled so only one timer ever updates the views.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onFinish() {
                try {
                    if (isAvailable) {
                        timerExpired = true
                        binding.avtCpArpvcfButtonConfirm.isEnabled = false
                        binding.avtCpArpvcfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (isAvailable.not()) {
                        return
                    }
                    timerExpired = false
                } catch (error: Exception) {
                    error.printStackTrace()
                    return
                }

                // Rounds up to whole seconds. 179,600 ms gives 180 and shows 03 and 00. 29,400 ms
                // gives 30, so resend stays off, and 28,900 ms gives 29, which turns it on.
                val elapsedTimer = ceil(((millisUntilFinished) / 1000.0))
                try {
                    val remainSeconds = elapsedTimer.toInt()
                    // The more-info link appears once fewer than 150 seconds remain, that is, 30
                    // seconds into the countdown.
                    binding.avtCpAjpvcfTvMoreInfo.toVisible(remainSeconds < 150)
                    binding.avtCpArpvcfTvTimer.text =
                        String.format("%02d분 %02d초", remainSeconds / 60, remainSeconds % 60)
                    binding.avtCpArpvcfButtonResend.isEnabled = remainSeconds < retryTime
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        }
        // The timer is always built, but it is started only while the fragment is available.
        if (isAvailable) {
            countDownTimer?.start()
        }
    }

    /**
     * Marks the code as expired so Confirm stays disabled until a new timer ticks.
     */
    internal fun verificationTimerStop() {
        try {
            countDownTimer?.cancel()
            countDownTimer = null
            timerExpired = true
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> verificationTimerStop -> error -> $error" }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_arpvcf_button_confirm -> {
                // 레코버리 인증 서버
                requestVerifyCodeConfirm()
            }
            R.id.avt_cp_arpvcf_button_resend -> {
                // 레코버리 인증 번호 전송
                requestVerifyCode()
            }
            // Tapping the row of digit boxes moves focus to the edit text and asks for the soft
            // keyboard.
            R.id.avt_cp_arpvcf_ly_code_container -> {
                binding.avtCpArpvcfEtVerifyCode.requestFocus()
                val imm: InputMethodManager = parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.avtCpArpvcfEtVerifyCode, InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_ajpvcf_tv_more_info -> {
                // Opens a notice page identified by a fixed notice ID.
                NoticeViewActivity.start(parentActivity, NoticeParcel("9694843ad16945d6bb198a623fb19f4b"))
            }
        }
    }

}
