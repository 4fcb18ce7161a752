/*
 * Runs the nickname-change screen. Each text change checks the trimmed input with
 * getVerifyNickname, which enables or disables the next button and recolors the underline and the
 * pattern hint. A tap on the button, or Done on the keyboard, checks the input again and then
 * chains two calls: ApiAccount.getNickname, then ApiAccount.putMe. Only after both succeed is the
 * nickname stored in PrefRepository, Flower.profileUpdate called and a confirmation shown that
 * closes the screen. One loadingDialog spans both requests: it is shown before the first call and
 * dismissed on either failure or after the final success.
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
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyNickname
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileNicknameActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class ProfileNicknameActivity :
    AppBaseActivity<AvtcbLyProfileNicknameActivityBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {
    companion object {
        const val NAME = "ProfileNicknameActivity"
        const val CODE = "00100"

        fun start(activity: Activity) {
            // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward
            // with the activities above it cleared, instead of a second copy being stacked.
            activity.start(Intent(activity, ProfileNicknameActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_pna_button_next -> {
                val nickname = binding.avtCpPnaEtNickname.text.toString()
                // Validation runs again here on the raw field text, so the network is reached only
                // with a nickname that passes getVerifyNickname.
                if (nickname.getVerifyNickname()) {
                    requestNicknameVerify(nickname)
                } else {
                    // Confirming the dialog returns focus to the field so the user can edit
                    // straight away.
                    MessageDialogHelper.confirm(activity = this, messageId = R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames) {
                        binding.avtCpPnaEtNickname.requestFocus()
                    }.subject(R.string.zenrovel_string_change_nickname)
                        .show()
                }
            }

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpPnaHeader.actionBack { finish() }
        // The button starts disabled and stays so until onTextChanged sees a valid input.
        binding.avtCpPnaButtonNext.isEnabled = false
        binding.avtCpPnaButtonNext.setOnClickListener(this)
        binding.avtCpPnaEtNickname.setOnEditorActionListener(this)
        binding.avtCpPnaEtNickname.addTextChangedListener(this)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done triggers the click only when the button is enabled, so an invalid input never
            // starts a request from the keyboard.
            if (binding.avtCpPnaButtonNext.isEnabled) {
                binding.avtCpPnaButtonNext.performClick()
            }
        }
        // Returning false leaves the editor action unconsumed, so default handling still runs.
        return false
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Leading and trailing spaces are ignored for this check.
        val inputString: String = "${p0}".trim()
        when {
            inputString.getVerifyNickname() -> {
                binding.avtCpPnaButtonNext.isEnabled = true
                // Valid input turns the underline dark and the hint grey; otherwise both turn red
                // and the button is disabled.
                binding.avtCpPnaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
                binding.avtCpPnaTvNicknamePattern.setTextColor(Color.parseColor("#757575"))
            }

            else -> {
                binding.avtCpPnaButtonNext.isEnabled = false
                binding.avtCpPnaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
                binding.avtCpPnaTvNicknamePattern.setTextColor(Color.parseColor("#FF213D"))
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    private fun requestNicknameVerify(nickname: String) {
        // This dialog stays up across both requests; each failure path and the final success
        // dismiss it.
        loadingDialog.show()
        ApiAccount.getNickname(nickname, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                showDialog(failure = failure, activity = this@ProfileNicknameActivity) {
                    binding.avtCpPnaEtNickname.requestFocus()
                }
            }

            // Without dismissing the dialog, a free nickname leads straight to the update request.
            override fun onSuccess(success: ResVoid) {
                requestNickname(nickname = nickname)
            }
        })
    }

    /**
     * Every outcome dismisses loadingDialog, so the caller is expected to have shown it first.
     */
    fun requestNickname(nickname: String) {
        ApiAccount.putMe(ReqUser(nickname = nickname), object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                showDialog(failure, this@ProfileNicknameActivity) {
                    binding.avtCpPnaEtNickname.requestFocus()
                }
            }

            override fun onSuccess(success: ResVoid) {
                // Local state and profile listeners are updated before the dialog closes, so the
                // confirmation appears only after they change.
                PrefRepository.Account.nickname = nickname
                Flower.profileUpdate()
                loadingDialog.dismiss()
                MessageDialogHelper.confirm(
                    activity = this@ProfileNicknameActivity,
                    messageId = R.string.zenrovel_string_nickname_has_been_changed
                )
                {
                    // The screen closes only once the user confirms the success message.
                    finish()
                }.show()
            }
        })
    }
}
