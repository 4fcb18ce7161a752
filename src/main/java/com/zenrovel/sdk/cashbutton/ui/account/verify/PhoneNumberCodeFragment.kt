/*
 * Handles entry and confirmation of a six-character SMS verification code for the phone number and
 * verification ID held by the hosting VerifyPhoneNumberActivity. Text typed into the single edit
 * field is trimmed and mirrored one character per box into six text views, and the confirm button
 * is enabled only for six characters while the three-minute countdown is running. Confirm sends
 * the code with the activity's verification ID, and on success stops the timer and updates the
 * account with the phone number marked verified before closing the activity. Resend asks for a new
 * code, stores the returned verification ID in the activity and restarts the countdown. The
 * countdown must be cancelled in onDetach so that its callbacks stop reaching the view binding.
 */
package com.zenrovel.sdk.cashbutton.ui.account.verify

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
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

import kotlin.math.ceil

internal class PhoneNumberCodeFragment : AppBaseFragment<AvtcbLyAccountVerifyPhoneNumberCodeFragmentBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME = "PhoneNumberCodeFragment"
        const val CODE = "00000"
        fun createInstance(): PhoneNumberCodeFragment = PhoneNumberCodeFragment()
    }

    private lateinit var parentActivity: VerifyPhoneNumberActivity
    private lateinit var loadingDialog: LoadingDialog
    /**
     * False while the countdown is ticking and true after it finishes or is stopped; onTextChanged
     * reads it so the confirm button cannot be enabled once the code has expired.
     */
    private var timerExpired: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Measured in seconds: the resend button is enabled only while fewer than this many seconds
     * remain.
     */
    private val retryTime = 30
    /**
     * Countdown length in milliseconds, which is three minutes.
     */
    private val expireTime: Long = 180000
    /**
     * Holds the six digit boxes in code order, so bindVerifyCode writes character i into box i.
     */
    private val arrTextView: ArrayList<TextView> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast throws if the fragment is hosted by any other activity.
        parentActivity = this.activity as VerifyPhoneNumberActivity
        loadingDialog = LoadingDialog(parentActivity)
        val nonDataMessage = {
            MessageDialogHelper.confirm(
                activity = parentActivity,
                messageId = R.string.zenrovel_string_message_error_common
            ) {
                parentActivity.movePhoneNumber(false)
            }.show()
        }
        // When either value is empty, a common error dialog is shown whose confirm action returns
        // to phone number entry; view setup still runs after this.
        if (parentActivity.phoneNumber.isEmpty() || parentActivity.verificationID.isEmpty()) {
            nonDataMessage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order of these additions fixes which box shows which code position.
        arrTextView.add(binding.avtCpAvpncfTvVerifyCode1)
        arrTextView.add(binding.avtCpAvpncfTvVerifyCode2)
        arrTextView.add(binding.avtCpAvpncfTvVerifyCode3)
        arrTextView.add(binding.avtCpAvpncfTvVerifyCode4)
        arrTextView.add(binding.avtCpAvpncfTvVerifyCode5)
        arrTextView.add(binding.avtCpAvpncfTvVerifyCode6)

        binding.avtCpAvpncfLyVerifyCodeContainer.setOnClickListener(this)
        binding.avtCpAvpncfEtVerifyCode.setOnEditorActionListener(this)
        binding.avtCpAvpncfEtVerifyCode.addTextChangedListener(this)
        binding.avtCpAvpncfButtonConfirm.setOnClickListener(this)
        binding.avtCpAvpncfButtonResend.setOnClickListener(this)

        // Inserts the formatted phone number into the prompt text.
        val content = getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent).format(makePhoneNumberFormat(parentActivity.phoneNumber))
        binding.avtCpAvpncfTvVerifyPhoneNumber.text = content
        // The countdown starts as soon as the view exists, on the basis that a code has just been
        // sent.
        verificationTimerStart()
        binding.avtCpAvpncfIvActionBack.setOnClickListener {
            parentActivity.movePhoneNumber(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The dismiss runs in both onStop and onDestroy, and any exception it throws is caught
            // and logged.
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: java.lang.Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: java.lang.Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $e" }
        }
    }

    override fun onDetach() {
        // Cancelling here keeps onTick and onFinish from touching the binding after the fragment
        // detaches.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_avpncf_button_confirm -> requestVerifyCodeConfirm()
            R.id.avt_cp_avpncf_button_resend -> requestVerifyCode()
            // Tapping the box row moves focus to the edit field and asks for the soft keyboard.
            R.id.avt_cp_avpncf_ly_verify_code_container -> {
                binding.avtCpAvpncfEtVerifyCode.requestFocus()
                val inputMethodManager = parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(binding.avtCpAvpncfEtVerifyCode, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    override fun onEditorAction(textView: TextView?, actionID: Int, keyEvent: KeyEvent?): Boolean {
        // The keyboard's Done action counts as pressing confirm only when the button is already
        // enabled; false is returned so the action is not reported as handled.
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpAvpncfButtonConfirm.isEnabled) {
                binding.avtCpAvpncfButtonConfirm.performClick()
            }
        }
        return false
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val str = charSequence.toString()
        // strip whitespace and control characters from both ends
        var startIndex = 0
        var endIndex = str.length - 1
        var isChar = false
        while (startIndex <= endIndex) {
            val index = if (!isChar) startIndex else endIndex
            val match = str[index] <= ' '
            if (!isChar) {
                if (!match) {
                    isChar = true
                } else {
                    startIndex++
                }
            } else {
                if (!match) {
                    break
                } else {
                    endIndex--
                }
            }
        }
        // For empty input endIndex starts at -1 and the loop is skipped. For all-blank input
        // startIndex ends past endIndex. In both cases the result is the empty string.
        val result = str.subSequence(startIndex, endIndex + 1).toString()
        // Only the length is checked, not whether the characters are digits.
        binding.avtCpAvpncfButtonConfirm.isEnabled = result.length == 6 && !timerExpired
        this.bindVerifyCode(result)
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    private fun bindVerifyCode(verifyCode: String) {
        // For "12" the boxes show "1", "2" and four blanks; characters past the sixth are ignored.
        val characters = verifyCode.toCharArray()
        val characterSize = characters.size
        arrTextView.forEachIndexed { index, textView ->
            if (characterSize > index) {
                textView.text = characters[index].toString()
            } else {
                textView.text = ""
            }
        }
    }

    private fun requestVerifyCode() {
        // Stopping marks the code expired, and clearing the text runs onTextChanged, which empties
        // the boxes and disables confirm; resend stays disabled until the request answers.
        this.verificationTimerStop()
        binding.avtCpAvpncfTvTimer.text = ""
        binding.avtCpAvpncfEtVerifyCode.setText("")
        binding.avtCpAvpncfButtonResend.isEnabled = false
        ApiVerification.postVerification(purpose = VerificationPurposeType.DEFALUT, phoneNumber = parentActivity.phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(activity = parentActivity) {
                        // On failure the re-request message is shown and resend is enabled again
                        // once the dialog's callback runs.
                        binding.avtCpAvpncfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        binding.avtCpAvpncfButtonResend.isEnabled = true
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    // The new ID replaces the old one in the activity, so a later confirm sends
                    // it.
                    parentActivity.updateVerificationID(success.verificationID)
                    verificationTimerStart()
                }
            }
        )
    }

    private fun requestVerifyCodeConfirm() {
        // On failure the loading dialog is dismissed directly; on success it is dismissed through
        // the nextWork passed to requestPhoneNumber, which runs on both of its outcomes.
        loadingDialog.show()
        // Uses the same whitespace rule as onTextChanged, so the sent code matches what enabled
        // the button.
        val verificationCode = binding.avtCpAvpncfEtVerifyCode.text.toString().trim { it <= ' ' }
        ApiVerification.putVerification(verificationID = parentActivity.verificationID, verificationCode = verificationCode,
            callback = object : IEnvelopeCallback<ResVerify> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(activity = parentActivity) {
                        binding.avtCpAvpncfEtVerifyCode.setText("")
                    }
                }

                override fun onSuccess(success: ResVerify) {
                    // Stopping here keeps onFinish from changing the screen while the account
                    // update is in flight.
                    verificationTimerStop()
                    this@PhoneNumberCodeFragment.requestPhoneNumber(phoneNumber = parentActivity.phoneNumber) {
                        loadingDialog.dismiss()
                    }
                }
            }
        )
    }

    internal fun verificationTimerStart() {
        // Any earlier countdown is cancelled first so that only one timer drives the screen.
        countDownTimer?.cancel()
        countDownTimer = null
        // Ticks fire every 500 ms.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onFinish() {
                try {
                    // This returns early when isAvailable() is false, so nothing is written to the
                    // binding.
                    if (isAvailable().not()) {
                        return
                    }
                    // The last tick may already have enabled resend; finishing only disables
                    // confirm and shows the re-request message.
                    timerExpired = true
                    binding.avtCpAvpncfButtonConfirm.isEnabled = false
                    binding.avtCpAvpncfTvTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (isAvailable().not()) {
                        return
                    }
                    // Resetting the flag on every tick lets a restarted countdown allow confirm
                    // again.
                    timerExpired = false
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    return
                }
                // Rounding up keeps the display from showing zero early. For example, 179,600 ms
                // gives 180 s, shown as 03 minutes 00 seconds. At 29,400 ms the value is 30, which
                // is not below retryTime, so resend stays disabled. At 28,900 ms the value is 29
                // and resend is enabled.
                val time = ceil((millisUntilFinished.toDouble() / 1000)).toInt()
                try {
                    binding.avtCpAvpncfTvTimer.text = "%02d분 %02d초".format(time / 60, time % 60)
                    binding.avtCpAvpncfButtonResend.isEnabled = time < retryTime
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Setting timerExpired here keeps later typing from enabling confirm.
     */
    internal fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerExpired = true
    }

    internal fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        // Sends the phone number to the account as verified.
        val data = ReqUser(phoneNumber = phoneNumber, phoneNumberVerified = true)
        ApiAccount.putMe(data,
            object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    failure.showDialog(parentActivity) {
                        // On failure, nextWork runs and the input is cleared in the dialog's
                        // callback, so the user can enter the code again.
                        nextWork()
                        binding.avtCpAvpncfEtVerifyCode.setText("")
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    // Local preferences are updated only after the server accepts the change, and
                    // then a profile update is signalled through Flower.
                    PrefRepository.Account.phoneNumber = phoneNumber
                    PrefRepository.Account.phoneNumberVerified = true
                    Flower.profileUpdate()
                    // The activity closes only after the toast's callback runs, with nextWork
                    // running first.
                    parentActivity.showToast(R.string.zenrovel_string_account_phone_number_verify_complete) {
                        nextWork()
                        parentActivity.closeActivity()
                    }
                }
            }
        )
    }
}
