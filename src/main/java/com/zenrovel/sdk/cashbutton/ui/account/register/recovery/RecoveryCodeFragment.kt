/*
 * Lets a user sign back in with a recovery code. Typing enables the next button only once the
 * trimmed code has at least six characters, and enables the lost button otherwise. Next checks the
 * length again, shows the loading dialog and sends the code through ApiAccount. On success it
 * locks the inputs, stores the access token, waits for FlowLogin's profile update, then calls
 * requestRecoveryComplete, which signs up and closes the activity after a delay and a toast.
 * Server callbacks check isAvailable before touching views.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.recovery

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRecoveryCodeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class RecoveryCodeFragment :
    AppBaseFragment<AvtcbLyAccountRecoveryCodeFragmentBinding>(),
    View.OnClickListener,
    TextWatcher,
    TextView.OnEditorActionListener {

    companion object {
        const val CODE = "00000"

        const val NAME = "RecoveryCodeFragment"

        fun createInstance() = RecoveryCodeFragment()
    }

    /**
     * Both fields are set in onCreate; a host other than AccountRegisterActivity makes that cast
     * throw.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    /**
     * The length check uses the raw text, while onTextChanged trims, so spaces count here but not
     * there.
     */
    private fun requestLoginByRecovery() {
        val value = binding.avtCpArcfEtCode.text.toString()
        if (value.isEmpty() || value.length < 6) {
            MessageDialogHelper.confirm(parentActivity, R.string.avayte_string_account_recovery_code_valid_message) {
                binding.avtCpArcfEtCode.requestFocus()
            }.show()
            return
        }
        // On success the dialog is not dismissed here; it stays up until the delayed callback in
        // requestRecoveryComplete.
        loadingDialog.show()
        ApiAccount.putLoginByRecovery(value, object : IEnvelopeCallback<ResUserLogin> {
            override fun onFailure(failure: EnvelopeFailure) {
                // The response can arrive after the fragment is gone, so UI work is skipped then.
                if (isAvailable) {
                    loadingDialog.dismiss()
                    failure.showDialog(parentActivity)
                }
            }

            override fun onSuccess(success: ResUserLogin) {
                if (isAvailable) {
                    // All inputs are disabled so neither a second request nor the lost path can
                    // start while the profile update runs.
                    binding.avtCpArcfButtonNext.isEnabled = false
                    binding.avtCpArcfButtonLost.isEnabled = false
                    binding.avtCpArcfEtCode.isEnabled = false
                    // access-token setting
                    PrefRepository.Account.setAccessToken(success.accessToken)

                    // requestRecoveryComplete is called only from this callback.
                    FlowLogin.requestProfileUpdate {
                        requestRecoveryComplete()
                    }
                }
            }
        })
    }

    fun requestRecoveryComplete() {
        if (isAvailable) {
            Flower.signUp()
            loadingDialog.show()
            // The 3000 ms wait can outlast the fragment, so isAvailable is checked again before
            // dismissing and closing; the activity closes from the toast's callback.
            parentActivity.postMainLooper(3000L) {
                if (isAvailable) {
                    loadingDialog.dismiss()
                    parentActivity.showToast(R.string.zenrovel_string_account_recovery_complete_message) {
                        parentActivity.closeActivity()
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_arcf_button_next -> {
                requestLoginByRecovery()
            }

            R.id.avt_cp_arcf_button_lost -> {
                parentActivity.moveRecoveryPhoneVerify(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismiss errors are only logged, so teardown continues.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryCodeFragment -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    /**
     * Done acts as a click on next only while next is enabled. Returning false leaves the event
     * unconsumed, so the keyboard's default handling still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (binding.avtCpArcfButtonNext.isEnabled) {
                    binding.avtCpArcfButtonNext.performClick()
                }
            }
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        try {
            // Dismissing in onStop as well as onDestroy keeps the dialog from staying up once the
            // fragment stops.
            loadingDialog.dismiss()
            LogTracer.i { "RecoveryCodeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "RecoveryCodeFragment -> onStop -> dismiss -> error -> $e" }
        }
    }

    /**
     * The two buttons are always in opposite states: "12345" gives next off and lost on, while
     * "123456" gives next on and lost off.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val value = sequence.toString().trim()
        if (value.isEmpty() || value.length < 6) {
            binding.avtCpArcfButtonNext.isEnabled = false
            binding.avtCpArcfButtonLost.isEnabled = true
        } else {
            binding.avtCpArcfButtonNext.isEnabled = true
            binding.avtCpArcfButtonLost.isEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avtCpArcfIvActionBack.setOnClickListener {
            parentActivity.moveLobby(false)
        }
        binding.avtCpArcfEtCode.setOnEditorActionListener(this)
        binding.avtCpArcfEtCode.addTextChangedListener(this)
        binding.avtCpArcfButtonNext.setOnClickListener(this)
        binding.avtCpArcfButtonLost.setOnClickListener(this)

        // The listeners are added above, so setting the saved code fires onTextChanged and the
        // buttons match the prefilled text.
        if (parentActivity.recoveryCode.isNotEmpty()) {
            binding.avtCpArcfEtCode.setText(parentActivity.recoveryCode)
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
