/*
 * Lets the user change the email address on their account. The confirm button starts disabled, and
 * onTextChanged enables it only while the trimmed input passes getVerifyEmail. Clicking the
 * button, or pressing done while it is enabled, sends the trimmed address through
 * ApiAccount.putMe. On success the address is stored in PrefRepository, Flower.profileUpdate is
 * called and a confirmation dialog is shown, whose action closes the screen. On failure the
 * failure dialog is shown and focus returns to the input.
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
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyEmail
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileEmailActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class ProfileEmailActivity : AppBaseActivity<AvtcbLyProfileEmailActivityBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileEmailActivity"
        /**
         * Same launch behaviour as the other profile screens: FLAG_ACTIVITY_CLEAR_TOP with no
         * transition animation.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileEmailActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value, false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpPeaHeader.actionBack { finish() }
        // The button stays disabled until a text change passes validation, so an address that was
        // never checked cannot be submitted.
        binding.avtCpPeaButtonConfirm.isEnabled = false
        binding.avtCpPeaButtonConfirm.setOnClickListener(this)
        binding.avtCpPeaEtEmail.setOnEditorActionListener(this)
        binding.avtCpPeaEtEmail.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text is trimmed before it is checked. onClick trims in the same way, so the address
        // that is sent is the same one that passed this check.
        val verify = s.toString().trim().getVerifyEmail()
        if (verify) {
            binding.avtCpPeaButtonConfirm.isEnabled = true
            binding.avtCpPeaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpPeaButtonConfirm.isEnabled = false
            binding.avtCpPeaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pea_button_confirm -> requestEmail(binding.avtCpPeaEtEmail.text.toString().trim())
        }
    }

    /**
     * Done triggers a submit only while the button is enabled. Returning false leaves the default
     * handling of the editor action in place.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpPeaButtonConfirm.isEnabled) {
                binding.avtCpPeaButtonConfirm.performClick()
            }
        }
        return false
    }

    private fun requestEmail(email: String) {
        loadingDialog.show()
        ApiAccount.putMe(ReqUser(email = email), object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@ProfileEmailActivity) {
                    binding.avtCpPeaEtEmail.requestFocus()
                }
            }

            // The local email and Flower.profileUpdate are updated before the loading dialog is
            // dismissed. The screen closes only when the user confirms the message dialog.
            override fun onSuccess(success: ResVoid) {
                PrefRepository.Account.email = email
                Flower.profileUpdate()
                loadingDialog.dismiss()

                MessageDialogHelper.confirm(
                    this@ProfileEmailActivity,
                    R.string.zenrovel_string_email_has_been_changed
                ) { finish() }.show()
            }
        })
    }
}
