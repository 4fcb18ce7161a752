package com.zenrovel.sdk.cashbutton.ui.account.register.join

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import kotlin.math.ceil

/**
 * Screen for entering the code sent to parentActivity.phoneNumber. The input field's text is
 * mirrored into six digit boxes, and a three-minute countdown controls the confirm and resend
 * buttons. The server's verdict leads either to the terms step or to the account-in-use dialog.
 */
internal class JoinPhoneVerifyCodeFragment : AppBaseFragment<AvtcbLyAccountJoinPhoneVerifyCodeFragmentBinding>(),
    TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    companion object {
        const val NAME = "JoinPhoneVerifyCodeFragment"
        const val CODE = "00000"
        fun createInstance(): JoinPhoneVerifyCodeFragment = JoinPhoneVerifyCodeFragment()
    }

    /**
     * Created in onCreate and only dismissed, in onStop and onDestroy; as a lateinit, touching it
     * before onCreate throws.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Set by casting the host in onCreate, so any other host activity throws there; it carries
     * phoneNumber and verificationID between the join steps.
     */
    private lateinit var parentActivity: AccountRegisterActivity

    private var countDownTimer: CountDownTimer? = null
    /**
     * Set true by onFinish and verificationTimerStop, and false by each tick; onTextChanged reads
     * it, so typing cannot enable confirm once the countdown is over or stopped.
     */
    private var timerExpired: Boolean = false
    /**
     * In seconds. Resend is enabled once fewer than 30 whole seconds remain, which is after
     * roughly 150 of the 180 seconds.
     */
    private val retryTime = 30
    /**
     * In milliseconds: 180 000 ms is three minutes, and CountDownTimer counts down from it.
     */
    private val expireTime = 180 * 1000L

    /**
     * The six digit boxes in on-screen order, filled in onViewCreated.
     */
    private val arrTextView = ArrayList<TextView>()

    /**
     * Box i gets character i and boxes past the input's length are blanked, so "123" fills three
     * boxes and empties the last three; characters past the sixth are not shown.
     */
    private fun bindVerifyCode(verifyNumber: String) {
        val verifyCode = verifyNumber.toCharArray()
        arrTextView.forEachIndexed { index, textView ->
            textView.text = if (verifyCode.size > index) {
                "${verifyCode[index]}"
            } else {
                ""
            }
        }
    }

    /**
     * Stops the timer first so timerExpired is true when the input is cleared; the resulting
     * onTextChanged then blanks the boxes and disables confirm. Resend stays disabled until the
     * server answers.
     */
    private fun requestVerifyCode() {
        verificationTimerStop()
        binding.avtCpAjpvcfTvPhoneVerifyTimer.text = ""
        binding.avtCpAjpvcfEtPhoneVerifyInput.setText("")
        binding.avtCpAjpvcfButtonResend.isEnabled = false
        ApiVerification.postVerification(VerificationPurposeType.DEFALUT, parentActivity.phoneNumber, object : IEnvelopeCallback<ResVerificationCode> {
            override fun onFailure(failure: EnvelopeFailure) {
                // The reply can arrive after the view is gone, and binding is only touched while
                // isAvailable() holds.
                if (isAvailable()) {
                    // After the error dialog's callback, shows the request-again message and
                    // re-enables resend, since no timer will run to do it.
                    showDialog(failure, parentActivity) {
                        binding.avtCpAjpvcfTvPhoneVerifyTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                        binding.avtCpAjpvcfButtonResend.isEnabled = true
                    }
                }
            }

            override fun onSuccess(success: ResVerificationCode) {
                if (isAvailable()) {
                    // Stores the new ID on the activity; requestVerifyCodeConfirm reads it from
                    // there, so a confirm after a resend uses the latest ID.
                    parentActivity.updateVerificationID(success.verificationID)
                    verificationTimerStart()
                }
            }
        })
    }

    /**
     * Sends the input trimmed of characters up to ' ', the same rule onTextChanged uses, so the
     * code sent is the one that was counted to six characters.
     */
    private fun requestVerifyCodeConfirm() {
        val inputCode = binding.avtCpAjpvcfEtPhoneVerifyInput.getText().toString().trim { it <= ' ' }
        ApiVerification.putVerification(parentActivity.verificationID, inputCode, object : IEnvelopeCallback<ResVerify> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    showDialog(failure, parentActivity) {
                        // Clearing the input runs onTextChanged, which empties the boxes and
                        // disables confirm until six characters are typed again.
                        binding.avtCpAjpvcfEtPhoneVerifyInput.setText("")
                    }
                }
            }

            override fun onSuccess(success: ResVerify) {
                if (isAvailable()) {
                    // Stopped before navigating so a later tick or finish cannot rewrite this
                    // screen's views.
                    verificationTimerStop()
                    if (success.isInUse) {
                        showIsInUsePopup()
                    } else {
                        parentActivity.moveJoinTerms(true)
                    }
                }
            }
        })
    }

    /**
     * Both choices navigate away: positive goes to the terms step, and negative goes to the lobby.
     */
    fun showIsInUsePopup() {
        MessageDialogHelper.determine(
            activity = parentActivity,
            message = R.string.zenrovel_string_message_account_is_in_use,
            positive = R.string.zenrovel_string_button_recovery_account,
            doPositive = {
                parentActivity.moveJoinTerms(true)
            },
            doNegative = {
                parentActivity.moveLobby(true)
            }
        ).show()
    }

    /**
     * Cancels any running timer before building a new one, so two timers never write to the same
     * views. Ticks come every 500 ms, so the shown second changes close to on time.
     */
    fun verificationTimerStart() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(expireTime, 500L) {
            override fun onFinish() {
                try {
                    if (isAvailable()) {
                        timerExpired = true
                        // Disables confirm; timerExpired stays true, so onTextChanged cannot turn
                        // it back on.
                        binding.avtCpAjpvcfButtonConfirm.isEnabled = false
                        binding.avtCpAjpvcfTvPhoneVerifyTimer.setText(R.string.zenrovel_string_please_request_authentication_number_again)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (isAvailable()) {
                        timerExpired = false
                        // Rounds up: 179 400 ms shows as 180, and 29 001 ms gives 30, which still
                        // keeps resend disabled; 29 000 ms gives 29 and enables it.
                        val duration = (ceil(millisUntilFinished.toDouble() / 1000)).toInt()
                        // The more-info link shows once fewer than 150 seconds remain, that is
                        // after the first 30 seconds.
                        binding.avtCpAjpvcfTvMoreInfo.toVisible( duration < 150 )
                        // Minutes and seconds, zero-padded; 125 seconds becomes "02분 05초".
                        binding.avtCpAjpvcfTvPhoneVerifyTimer.text = String.format("%02d분 %02d초", duration / 60, duration % 60)
                        binding.avtCpAjpvcfButtonResend.isEnabled = duration < retryTime
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
        // The timer is always built but only started while the fragment is available.
        if (isAvailable()) {
            countDownTimer?.start()
        }
    }

    /**
     * Marks the countdown as expired as well as cancelling it, so confirm stays disabled until a
     * new timer ticks.
     */
    fun verificationTimerStop() {
        try {
            countDownTimer?.cancel()
            countDownTimer = null
            timerExpired = true
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> verificationTimerStop -> dismiss -> error -> $error" }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajpvcf_button_confirm -> {
                requestVerifyCodeConfirm()
            }

            R.id.avt_cp_ajpvcf_button_resend -> {
                requestVerifyCode()
            }

            // The digit boxes are TextViews, so tapping their container moves focus to the input
            // field and asks for the soft keyboard.
            R.id.avt_cp_ajpvcf_ly_code_container -> {
                binding.avtCpAjpvcfEtPhoneVerifyInput.requestFocus()
                val imm: InputMethodManager = parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.avtCpAjpvcfEtPhoneVerifyInput, InputMethodManager.SHOW_IMPLICIT)
            }

            R.id.avt_cp_ajpvcf_tv_more_info -> {
                NoticeViewActivity.start(
                    parentActivity,
                    NoticeParcel(
                        "9694843ad16945d6bb198a623fb19f4b"
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = (activity as AccountRegisterActivity)
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $error" }
        }
    }

    /**
     * Cancels the countdown so no tick or finish runs after detach; timerExpired is left
     * unchanged.
     */
    override fun onDetach() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetach()
    }

    /**
     * On Done, clicks confirm only when it is enabled (six characters and a live timer). It
     * returns false in every case, so the action is not reported as handled.
     */
    override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
        if (i == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpAjpvcfButtonConfirm.isEnabled) {
                binding.avtCpAjpvcfButtonConfirm.performClick()
            }
            return false
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $error" }
        }
    }

    /**
     * Trims characters whose code is up to ' ' from both ends, then checks the length and redraws
     * the boxes. For example, " 123456\n" becomes "123456", which enables confirm while the timer
     * runs.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        val value: String = charSequence.toString()
        val startIndex = 0
        val endIndex = value.length - 1
        var startFlag = true
        var startPosition = startIndex
        var endPosition = endIndex
        // trims characters up to and including ' ' from both ends
        while (startPosition <= endPosition) {
            // The start edge moves forward until it reaches a non-space character, and only after
            // that does the end edge move back.
            val index = if (startFlag) startPosition else endPosition
            val match = value[index].code <= ' '.code
            if (startFlag) {
                if (!match) {
                    startFlag = false
                } else {
                    startPosition++
                }
            } else {
                if (!match) {
                    break
                } else {
                    endPosition--
                }
            }
        }
        // Empty or all-blank input leaves startPosition at endPosition + 1, so the result is ""
        // and every box is blanked.
        val filtered = value.subSequence(startPosition, endPosition + 1).toString()
        // Exactly six characters are needed; seven, or a finished countdown, keeps confirm
        // disabled.
        binding.avtCpAjpvcfButtonConfirm.isEnabled = (filtered.length == 6) && !timerExpired
        bindVerifyCode(filtered)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first so a re-created view does not append a second set of boxes.
        arrTextView.clear()
        arrTextView.add(binding.avtCpAjpvcfTvPhoneVerifyCode1)
        arrTextView.add(binding.avtCpAjpvcfTvPhoneVerifyCode2)
        arrTextView.add(binding.avtCpAjpvcfTvPhoneVerifyCode3)
        arrTextView.add(binding.avtCpAjpvcfTvPhoneVerifyCode4)
        arrTextView.add(binding.avtCpAjpvcfTvPhoneVerifyCode5)
        arrTextView.add(binding.avtCpAjpvcfTvPhoneVerifyCode6)
        binding.avtCpAjpvcfTvMoreInfo.setOnClickListener(this)
        binding.avtCpAjpvcfButtonResend.setOnClickListener(this)
        binding.avtCpAjpvcfButtonConfirm.setOnClickListener(this)
        binding.avtCpAjpvcfLyCodeContainer.setOnClickListener(this)
        binding.avtCpAjpvcfEtPhoneVerifyInput.setOnEditorActionListener(this)
        binding.avtCpAjpvcfEtPhoneVerifyInput.addTextChangedListener(this)
        binding.avtCpAjpvcfTvPhoneNumber.text = String.format(getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent), makePhoneNumberFormat(parentActivity.phoneNumber))
        // The countdown starts as soon as the view is created, without calling requestVerifyCode.
        verificationTimerStart()
        // [back]
        binding.avtCpAjpvcfIvActionBack.setOnClickListener {
            parentActivity.moveJoinPhoneVerity(false)
        }
    }

    /**
     * Required by TextWatcher; only onTextChanged does any work.
     */
    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
