/*
 * Collects a nickname during account registration and sends it to the server for checking. Every
 * keystroke re-checks the trimmed text with getVerifyNickname, which enables or disables the next
 * button and recolors the underline and pattern hint. Tapping next, or pressing the keyboard's
 * Done action while the button is enabled, checks the text again. It then either shows a
 * change-nickname dialog or calls ApiAccount.getNickname behind a loading dialog. On success the
 * nickname is handed to the hosting AccountRegisterActivity and the flow moves to the gender step.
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
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyNickname
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinNicknameFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

/**
 * The fragment is its own text, editor-action and click listener, so onViewCreated registers this
 * for all three.
 */
internal class JoinNicknameFragment : AppBaseFragment<AvtcbLyAccountJoinNicknameFragmentBinding>(),
    TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {
    /**
     * Set in onCreate by casting the host, so the fragment only works inside
     * AccountRegisterActivity.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    /**
     * Created once in onCreate and shared by the request callbacks and the onStop and onDestroy
     * dismissals.
     */
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = this.activity as AccountRegisterActivity
        this.loadingDialog = LoadingDialog(this.parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Errors from dismiss are only logged, so teardown carries on.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    override fun onStop() {
        super.onStop()
        // A response that arrives after this dismissal is handled only if isAvailable() returns
        // true.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "${NAME} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "${NAME} -> onStop -> dismiss -> error -> $e" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts disabled until onTextChanged sees text that passes getVerifyNickname.
        this.binding.avtCpAjnfButtonNext.isEnabled = false
        this.binding.avtCpAjnfButtonNext.setOnClickListener(this)
        this.binding.avtCpAjnfEtNickname.setOnEditorActionListener(this)
        this.binding.avtCpAjnfEtNickname.addTextChangedListener(this)
        this.binding.avtCpAjnfIvActionBack.setOnClickListener {
            this.parentActivity.moveJoinTerms(false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajnf_button_next -> {
                // This text is not trimmed, unlike in onTextChanged. With leading or trailing
                // whitespace, this check can therefore disagree with the one that enabled the
                // button.
                val nickname = this.binding.avtCpAjnfEtNickname.text.toString()
                if (nickname.getVerifyNickname()) {
                    requestNicknameVerify(nickname)
                } else {
                    // On confirm, focus returns to the nickname field so the user can edit it.
                    MessageDialogHelper.confirm(
                        activity = this.parentActivity,
                        messageId = R.string.zenrovel_string_there_is_a_special_pattern_when_making_nicknames,
                        callback = { this.binding.avtCpAjnfEtNickname.requestFocus() }
                    ).subject(subjectRes = R.string.zenrovel_string_change_nickname).show()
                }
            }
            else -> Unit
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The trim drops every leading and trailing character whose code is at or below a space.
        val nickname = s.toString().trim { it <= ' ' }
        // The valid branch enables the button and uses neutral colors. The invalid branch disables
        // it and paints both the line and the hint in the same error color.
        if (nickname.getVerifyNickname()) {
            binding.avtCpAjnfButtonNext.isEnabled = true
            this.binding.avtCpAjnfLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            this.binding.avtCpAjnfTvNicknamePattern.setTextColor(Color.parseColor("#757575"))
        } else {
            binding.avtCpAjnfButtonNext.isEnabled = false
            this.binding.avtCpAjnfLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            this.binding.avtCpAjnfTvNicknamePattern.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done only simulates a click when the button is enabled, so it follows the same
        // validation and request path as onClick.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.binding.avtCpAjnfButtonNext.isEnabled) {
                this.binding.avtCpAjnfButtonNext.performClick()
            }
        }
        // Returning false reports the action as not consumed, even after a Done click.
        return false
    }

    private fun requestNicknameVerify(nickname: String) {
        // Shown before the request starts; both callbacks dismiss it, but only when isAvailable()
        // is true.
        this.loadingDialog.show()
        ApiAccount.getNickname(
            nickname = nickname, callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        this@JoinNicknameFragment.loadingDialog.dismiss()
                        showDialog(failure, parentActivity) {
                            binding.avtCpAjnfEtNickname.requestFocus()
                        }
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    if (isAvailable()) {
                        this@JoinNicknameFragment.loadingDialog.dismiss()
                        // The nickname is stored on the activity before it moves to the gender
                        // step.
                        this@JoinNicknameFragment.parentActivity.updateNickname(nickname)
                        this@JoinNicknameFragment.parentActivity.moveJoinGender(true)
                    }
                }
            }
        )
    }

    companion object {
        const val NAME = "JoinNicknameFragment"
        const val CODE = "00000"

        /**
         * Returns a new fragment with no arguments; all of its state is set up in onCreate and
         * onViewCreated.
         */
        fun createInstance(): JoinNicknameFragment {
            return JoinNicknameFragment()
        }
    }
}
