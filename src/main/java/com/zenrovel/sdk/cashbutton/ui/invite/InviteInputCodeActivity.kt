/*
 * Lets a user type an invite code and submit it, then closes the screen once the server accepts
 * it. The static start helper records whether the caller was the invite main screen, and onCreate
 * and onBackPressed both read that flag to pick the title, the sub-description and the back
 * behaviour. Typing into the code field enables the confirm button through the TextWatcher, and
 * the keyboard's Done action clicks it. A click runs a local code check, then the API request, and
 * on success a delayed cash sync before finishing.
 */
package com.zenrovel.sdk.cashbutton.ui.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyInviteCode
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInviteInputCodeActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class InviteInputCodeActivity : AppBaseActivity<AvtcbLyInviteInputCodeActivityBinding>(), TextWatcher,
    TextView.OnEditorActionListener {

    companion object {
        const val NAME = "InviteInputCodeActivity"
        const val CODE = "00100"
        /**
         * Shared by every instance because it lives in the companion object; it is written only by
         * start, so an instance launched some other way sees whatever value the last start call
         * left.
         */
        var isStartFromInviteMain = false

        fun start(activity: Activity) {
            // Set before the intent is sent so that onCreate of the new instance already sees the
            // right value.
            isStartFromInviteMain = activity is InviteFriendMainActivity
            val intent = Intent(activity, InviteInputCodeActivity::class.java)
            // If an instance is already in the task, the activities above it are cleared rather
            // than a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent = intent, transitionType = ActivityTransitionType.NONE.value, willFinish = false)
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null) return
        // The button is enabled only while the field holds at least one character; an empty field
        // disables it.
        binding.avtCpIicaInputCodeConfirm.isEnabled = s.isNotEmpty()
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onBackPressed() {
        // Coming from the invite main screen, back leaves at once; otherwise the user must confirm
        // in a dialog, and cancel keeps the screen open.
        if (isStartFromInviteMain) {
            super.onBackPressed()
        } else {
            MessageDialogHelper.determine(
                activity = this,
                messageId = R.string.zenrovel_string_invite_friend_finish_info_from_invite_main,
                positiveId = R.string.zenrovel_string_button_confirm,
                negativeId = R.string.zenrovel_string_button_cancel,
                positive = {
                    finish()
                },
                negative = {
                }
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.avtCpIicaHeaderTitle.text = getString(
            if (isStartFromInviteMain) R.string.zenrovel_string_invite_friend_code_title_from_invite_main
            else R.string.zenrovel_string_invite_friend_code_title
        )
        // The sub-description appears only when the screen was not opened from the invite main
        // screen.
        binding.avtCpIicaTvInviteSubDescription.toVisible(isStartFromInviteMain != true)

        binding.avtCpIicaHeader.actionClose { onBackPressed() }
        binding.avtCpIicaTvInviteInputCodeCaution.text = getToHtml(getString(R.string.zenrovel_string_invite_friend_input_code_caution))

        binding.avtCpIicaEtInviteCode.addTextChangedListener(this)
        binding.avtCpIicaEtInviteCode.setOnEditorActionListener(this)

        // Starts disabled because the field is empty until onTextChanged reports input.
        binding.avtCpIicaInputCodeConfirm.isEnabled = false
        binding.avtCpIicaInputCodeConfirm.setOnClickListener { verifyInviteCode() }
    }

    private fun verifyInviteCode() {
        val inputInviteCode = binding.avtCpIicaEtInviteCode.text.toString()
        val validCode = getVerifyInviteCode(inputInviteCode)
        // Only a false result shows the wrong-code toast; any other result goes on to the network
        // request.
        if ((validCode == false)) {
            showToast(message = getString(R.string.zenrovel_string_invite_wrong_code))
        } else {
            requestInviteCode()
        }
    }

    private fun requestInviteCode() {
        // Disabling the button and showing the loading dialog keep a second request from being
        // sent while this one is pending.
        loadingDialog.show()
        binding.avtCpIicaInputCodeConfirm.setText(getString(R.string.zenrovel_string_button_calling_api))
        binding.avtCpIicaInputCodeConfirm.isEnabled = false
        // The code is read from the field again here rather than passed in from verifyInviteCode.
        ApiInvite.postInviteUser(
            callerId = binding.avtCpIicaEtInviteCode.text.toString(),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showToast(this@InviteInputCodeActivity)
                    // On failure the button comes back enabled with its normal label, so the same
                    // code can be retried.
                    binding.avtCpIicaInputCodeConfirm.isEnabled = true
                    binding.avtCpIicaInputCodeConfirm.setText(R.string.zenrovel_string_button_confirm)
                }

                override fun onSuccess(success: ResVoid) {
                    // Clearing the field also fires onTextChanged with empty text, which disables
                    // the button as well.
                    binding.avtCpIicaEtInviteCode.setText("")
                    binding.avtCpIicaInputCodeConfirm.isEnabled = false
                    binding.avtCpIicaInputCodeConfirm.setText(R.string.zenrovel_string_button_confirm)
                    showToast(message = getString(R.string.zenrovel_string_invite_request_completed))
                    val handler = Handler(Looper.getMainLooper())
                    // The 1500 ms delay keeps the loading dialog up while the success toast shows;
                    // finish then runs in the sync callback whatever values it receives.
                    handler.postDelayed({
                        loadingDialog.dismiss()
                        AppDataStore.Cash.synchronization { _, _ -> finish() }
                    }, 1500)
                }
            })
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> if (binding.avtCpIicaInputCodeConfirm.isEnabled) {
                binding.avtCpIicaInputCodeConfirm.performClick()
            }
        }
        // Returning false leaves the event unconsumed, so the default editor handling for the
        // action still runs.
        return false
    }
}
