package com.zenrovel.sdk.cashbutton.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PhoneNumberParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.makePhoneNumberFormat
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiVerification
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfilePhoneAuthCodeActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import kotlin.math.ceil

/**
 * Second step of changing the profile phone number: the activity takes a phone number and a
 * verification ID from its launch parcel and runs a three-minute countdown. It mirrors a
 * six-character code typed into one input field across six separate views. On confirm it checks
 * the code against the verification ID, then saves the number to the account.
 */
internal class ProfilePhoneAuthCodeActivity : AppBaseActivity<AvtcbLyProfilePhoneAuthCodeActivityBinding>(), TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {
    companion object {
        internal const val NAME = "ProfilePhoneAuthCodeActivity"
        internal const val CODE = "00100"
        fun start(
            activity: Activity,
            parcel: PhoneNumberParcel,
            addFlags: Boolean = false
        ) {
            // The extra key used here must match the key read back in onCreate, or the screen will
            // find no parcel and show the error dialog.
            activity.start(
                Intent(activity, ProfilePhoneAuthCodeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("parcel:profile-phone-number-auth", parcel),
                ActivityTransitionType.NONE.value,
                addFlags
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private var countDownTimer: CountDownTimer? = null

    /**
     * Seconds left on the countdown below which resend becomes enabled; with the 180-second
     * expiry, resend unlocks after about 150 seconds.
     */
    private val retryTime = 30
    /**
     * 1000 * 60 * 3 = 180000 ms, which is passed to CountDownTimer as the total duration.
     */
    private val expireTime: Long = 1000L * 60 * 3//3분
    /**
     * Set to false on every tick, and to true when the countdown finishes or is stopped.
     */
    private var timerExpired: Boolean = false

    private lateinit var phoneNumber: String
    private lateinit var verificationID: String

    /**
     * The views are filled by index, so "123" shows 1, 2 and 3 in the first three views and clears
     * the other three; characters past the sixth are not shown.
     */
    private fun bindVerifyCode(code: String) {
        val array = code.toCharArray()
        val arrayCount = array.size
        arrTextView.forEachIndexed { index, tv ->
            if (arrayCount > index) {
                tv.text = array[index].toString()
            } else {
                tv.text = ""
            }
        }
    }

    /**
     * Asks for a new code: stops the current countdown, clears the input and keeps resend disabled
     * until the request ends. Clearing the input also triggers onTextChanged, which disables
     * confirm.
     */
    private fun requestVerifyCode() {
        verificationTimerStop()
        binding.avtCpPpacaTvTimer.text = ""
        binding.avtCpPpacaEtInputCode.setText("")
        binding.avtCpPpacaButtonResend.isEnabled = false

        loadingDialog.show()
        ApiVerification.postVerification(
            purpose = VerificationPurposeType.PROFILE_UPDATE,
            phoneNumber = phoneNumber,
            callback = object : IEnvelopeCallback<ResVerificationCode> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // On failure no new countdown runs, so closing the dialog shows the
                    // request-again message and re-enables resend.
                    showDialog(failure, this@ProfilePhoneAuthCodeActivity) {
                        binding.avtCpPpacaTvTimer.text =
                            getString(R.string.zenrovel_string_please_request_authentication_number_again)
                        binding.avtCpPpacaButtonResend.isEnabled = true
                    }
                }

                override fun onSuccess(success: ResVerificationCode) {
                    loadingDialog.dismiss()

                    // Later confirm calls use the new ID in place of the one from the launch
                    // parcel, then the countdown restarts from three minutes.
                    verificationID = success.verificationID
                    verificationTimerStart()
                }
            }
        )
    }

    private fun requestVerifyCodeConfirm() {
        loadingDialog.show()
        // The lambda trims every character up to and including space, which covers control
        // characters as well as blanks.
        val code = binding.avtCpPpacaEtInputCode.text.toString().trim { it <= ' ' }
        ApiVerification.putVerification(
            verificationID = verificationID,
            verificationCode = code,
            callback = object : IEnvelopeCallback<ResVerify> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    showDialog(failure, this@ProfilePhoneAuthCodeActivity) {
                        // Clearing the field runs onTextChanged, which blanks the six digit views
                        // and disables confirm until six characters are entered again.
                        binding.avtCpPpacaEtInputCode.setText("")
                    }
                }

                override fun onSuccess(success: ResVerify) {
                    // The loading dialog stays open through the account update and is only
                    // dismissed in the nextWork callback of requestPhoneNumber.
                    verificationTimerStop()
                    requestPhoneNumber(phoneNumber) {
                        loadingDialog.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Cancels any running timer first, so resend or a repeated start never leaves two countdowns
     * updating the same views.
     */
    internal fun verificationTimerStart() {
        countDownTimer?.cancel()
        countDownTimer = null

        // Ticks every 500 ms, so the seconds label changes at least once per second even though
        // tick timing drifts.
        countDownTimer = object : CountDownTimer(expireTime, 500) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    timerExpired = false
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                // Rounds up so the label never drops a second early: 179600 ms gives 180, shown as
                // 03분 00초, and 29400 ms gives 30, which still keeps resend disabled.
                val second = ceil(millisUntilFinished.toDouble() / 1000).toInt()
                try {
                    binding.avtCpPpacaTvTimer.text = String.format("%02d분 %02d초", (second / 60), (second % 60))
                    // At 29000 ms remaining, second is 29, which is below retryTime, so resend
                    // becomes enabled and stays enabled on every later tick.
                    binding.avtCpPpacaButtonResend.isEnabled = second < retryTime
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }

            // When time runs out, confirm is disabled and the label asks the user to request a new
            // code.
            override fun onFinish() {
                try {
                    timerExpired = true
                    binding.avtCpPpacaButtonConfirm.isEnabled = false
                    binding.avtCpPpacaTvTimer.text =
                        getString(R.string.zenrovel_string_please_request_authentication_number_again)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }
        }.start()
    }

    /**
     * Used before a resend and after a successful check; unlike onFinish, it does not change the
     * button or label state.
     */
    internal fun verificationTimerStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        timerExpired = true
    }

    /**
     * Filled in onCreate in order from the first to the sixth code view; bindVerifyCode relies on
     * this index order.
     */
    private val arrTextView = ArrayList<TextView>()

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ppaca_ly_code_container -> {
                // Tapping the code area focuses the input field and asks the soft keyboard to
                // show, so typing into the six views goes through that single field.
                binding.avtCpPpacaEtInputCode.requestFocus()
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(binding.avtCpPpacaEtInputCode, InputMethodManager.SHOW_IMPLICIT)
            }
            R.id.avt_cp_ppaca_button_confirm -> {
                requestVerifyCodeConfirm()
            }
            R.id.avt_cp_ppaca_button_resend -> {
                requestVerifyCode()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parcel = extraParcel<PhoneNumberParcel>("parcel:profile-phone-number-auth")
        // A missing parcel or an empty value is treated as an error and sends the user to the
        // error dialog branch below.
        phoneNumber = parcel?.phoneNumber ?: ""
        verificationID = parcel?.verificationID ?: ""
        if (phoneNumber.isNotEmpty() && verificationID.isNotEmpty()) {

            binding.avtCpPpacaHeader.actionBack { this@ProfilePhoneAuthCodeActivity.finish() }

            arrTextView.add(binding.avtCpPpacaTvCode1)
            arrTextView.add(binding.avtCpPpacaTvCode2)
            arrTextView.add(binding.avtCpPpacaTvCode3)
            arrTextView.add(binding.avtCpPpacaTvCode4)
            arrTextView.add(binding.avtCpPpacaTvCode5)
            arrTextView.add(binding.avtCpPpacaTvCode6)

            binding.avtCpPpacaLyCodeContainer.setOnClickListener(this)
            binding.avtCpPpacaEtInputCode.setOnEditorActionListener(this)
            binding.avtCpPpacaEtInputCode.addTextChangedListener(this)
            binding.avtCpPpacaButtonConfirm.setOnClickListener(this)
            binding.avtCpPpacaButtonResend.setOnClickListener(this)

            binding.avtCpPpacaTvPhoneNumber.text = String.format(
                getString(R.string.zenrovel_string_please_enter_the_authentication_number_sent),
                phoneNumber.makePhoneNumberFormat(),
            )

            // The parcel already carries a verification ID, so the countdown starts without
            // sending a new code request.
            verificationTimerStart()
        } else {
            MessageDialogHelper.confirm(
                activity = this@ProfilePhoneAuthCodeActivity,
                messageId = R.string.zenrovel_string_message_error_common,
                callback = {
                    ProfilePhoneAuthActivity.start(this@ProfilePhoneAuthCodeActivity, true)
                }
            ).show()
        }
    }

    override fun onDestroy() {
        // Cancelling here stops ticks or onFinish from writing to the binding after the activity
        // is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }


    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The Done key only acts when the confirm button is enabled, meaning exactly six
        // characters have been entered and the countdown has not finished since the last edit.
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.avtCpPpacaButtonConfirm.isEnabled) {
            binding.avtCpPpacaButtonConfirm.performClick()
        }
        // Returning false leaves the editor action unconsumed, so the default handling still runs
        // after the click.
        return false
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val validString = sequence.toString().trim { it <= ' ' }
        // Confirm is enabled only when the trimmed text is exactly six characters long, so "12345"
        // keeps it disabled.
        binding.avtCpPpacaButtonConfirm.isEnabled = (validString.length == 6)
        bindVerifyCode(code = validString)
    }

    /**
     * Whether the call succeeds or fails, nextWork runs and the activity finishes only after the
     * user has seen the dialog or the toast.
     */
    internal fun requestPhoneNumber(phoneNumber: String, nextWork: () -> Unit) {
        ApiAccount.putMe(
            ReqUser(phoneNumber = phoneNumber),
            object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    showDialog(failure, this@ProfilePhoneAuthCodeActivity) {
                        nextWork()
                        this@ProfilePhoneAuthCodeActivity.finish()
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    // The stored number and its verified flag are written before
                    // Flower.profileUpdate() is called.
                    PrefRepository.Account.apply {
                        this.phoneNumber = phoneNumber
                        this.phoneNumberVerified = true
                    }
                    Flower.profileUpdate()

                    showToast(messageID = R.string.zenrovel_string_phone_number_has_been_changed) {
                        nextWork()
                        this@ProfilePhoneAuthCodeActivity.finish()
                    }
                }
            }
        )
    }
}
