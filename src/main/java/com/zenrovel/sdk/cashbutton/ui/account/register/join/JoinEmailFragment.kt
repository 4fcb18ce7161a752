/*
 * Collects the email address for account registration inside AccountRegisterActivity. Each text
 * change re-checks the trimmed input with getVerifyEmail, which turns the next button on or off
 * and recolors the verify line. The keyboard's done action goes through that same button, so it
 * only advances when the input passed. On next, the trimmed email is handed to the activity, which
 * then moves to the completion step, while back returns to the age step.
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
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyEmail
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinEmailFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinEmailFragment : AppBaseFragment<AvtcbLyAccountJoinEmailFragmentBinding>(),
    TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val CODE = "00000"
        const val NAME = "JoinEmailFragment"
        fun createInstance(): JoinEmailFragment {
            return JoinEmailFragment()
        }
    }

    private lateinit var parentActivity: AccountRegisterActivity

    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the fragment is hosted by any other activity, and it must run before
        // onViewCreated, whose listeners use parentActivity.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button starts disabled, so an untouched field can't advance until a text change
        // validates it.
        binding.avtCpAjefButtonNext.isEnabled = false
        binding.avtCpAjefButtonNext.setOnClickListener(this)

        binding.avtCpAjefEtEmail.setOnEditorActionListener(this)
        binding.avtCpAjefEtEmail.addTextChangedListener(this)

        binding.avtCpAjefIvActionBack.setOnClickListener {
            parentActivity.moveJoinAge(false)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The click only happens when validation enabled the button, so done on bad input does
            // nothing.
            if (binding.avtCpAjefButtonNext.isEnabled)
                binding.avtCpAjefButtonNext.performClick()
        }
        // Returning false leaves the system's default handling of the action in place.
        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajef_button_next -> {
                // Trimmed exactly as in onTextChanged, so the value stored is the one that was
                // checked.
                val tempEmail = binding.avtCpAjefEtEmail.text.toString().trim()
                parentActivity.updateEmail(tempEmail)
                parentActivity.moveJoinComplete()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Surrounding spaces are ignored, so " x " and "x" get the same verdict.
        val userInputText = s.toString().trim()
        val validInput = getVerifyEmail(userInputText)
        if (validInput) {
            binding.avtCpAjefButtonNext.isEnabled = true
            binding.avtCpAjefLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpAjefButtonNext.isEnabled = false
            binding.avtCpAjefLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onDestroy() {
        super.onDestroy()
        // A failure while dismissing is only logged, so teardown goes on; onStop does the same.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinEmailFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinEmailFragment -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "JoinEmailFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinEmailFragment -> onStop -> dismiss -> error -> $e" }
        }
    }

}
