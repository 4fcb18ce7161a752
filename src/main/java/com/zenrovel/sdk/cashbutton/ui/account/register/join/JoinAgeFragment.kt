/*
 * Collects a four-digit birth year as one step of account registration and hands it to the hosting
 * AccountRegisterActivity, which owns navigation between steps. Each keystroke is checked against
 * AppConstants.Account.ageRange, and the result enables or disables the Next button and recolours
 * the underline and range hint. Next, or the keyboard's Done action while Next is enabled, stores
 * the year on the activity and moves forward to the email step, while the back icon returns to the
 * gender step. The parent activity and loading dialog are set up in onCreate, and the dialog is
 * dismissed again at stop and destroy.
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
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinAgeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class JoinAgeFragment : AppBaseFragment<AvtcbLyAccountJoinAgeFragmentBinding>(), TextWatcher,
    TextView.OnEditorActionListener {

    companion object {
        const val NAME: String = "JoinAgeFragment"
        const val CODE: String = "00000"

        fun createInstance(): JoinAgeFragment {
            return JoinAgeFragment().apply {}
        }
    }

    private var birthYear: String = ""
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var parentActivity: AccountRegisterActivity
    private var messageRangeDescription: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must be an AccountRegisterActivity, otherwise this cast throws; the
        // reference is kept for navigation and for storing the year.
        parentActivity = (activity as AccountRegisterActivity)
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both range bounds are turned into whole-number strings to fill the resource's two
        // placeholders; the same text is reused as the error dialog message in moveToNext.
        messageRangeDescription = (getString(R.string.zenrovel_string_birth_year_limit))
            .format(
                AppConstants.Account.ageRange.first.toInt().toString(),
                AppConstants.Account.ageRange.second.toInt().toString()
            )
        binding.avtCpAjafTvAgeRange.text = messageRangeDescription

        binding.avtCpAjafEtAge.setOnEditorActionListener(this)
        binding.avtCpAjafEtAge.addTextChangedListener(this)
        binding.avtCpAjafButtonNext.setOnClickListener { moveToNext() }
        binding.avtCpAjafIvActionBack.setOnClickListener {
            parentActivity.moveJoinGender(false)
        }
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Going through performClick keeps Done and the button on one path, and the enabled
            // check stops Done from submitting an out-of-range year.
            if (binding.avtCpAjafButtonNext.isEnabled) {
                binding.avtCpAjafButtonNext.performClick()
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs.
        return false
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}

    /**
     * Only exactly four trimmed characters are checked, so "199" or "19901" leave Next disabled;
     * "1990" enables it only when it lies between the two range bounds inclusive.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        var isEnabled = false
        val inputText = text.toString().trim()
        if (inputText.length == 4) {
            try {
                if (AppConstants.Account.ageRange.first.toInt() <= inputText.toInt() &&
                    AppConstants.Account.ageRange.second.toInt() >= inputText.toInt()
                ) {
                    isEnabled = true
                    // only a year within the allowed range is kept
                    birthYear = inputText
                }
            } catch (e: Exception) {
                // A non-numeric four-character input makes toInt throw; clearing the field
                // re-enters this method with empty text, which then takes the disabled branch.
                binding.avtCpAjafEtAge.setText("")
                binding.avtCpAjafEtAge.requestFocus()
                binding.avtCpAjafTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
            }
        }
        if (isEnabled) {
            binding.avtCpAjafButtonNext.isEnabled = true
            binding.avtCpAjafLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            binding.avtCpAjafTvAgeRange.setTextColor(Color.parseColor("#757575"))
        } else {
            binding.avtCpAjafButtonNext.isEnabled = false
            binding.avtCpAjafLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            binding.avtCpAjafTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun onStop() {
        // Dismiss failures here and in onDestroy are logged and swallowed so the lifecycle call
        // always completes.
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinAgeFragment -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinAgeFragment -> onStop -> dismiss -> error -> $e" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "JoinAgeFragment -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "JoinAgeFragment -> onDestroy -> dismiss -> error -> $e" }
        }
    }

    private fun moveToNext() {
        // The range is checked again before the year reaches the parent activity; on a mismatch
        // the range message is shown and confirming it clears the field and refocuses it.
        if (birthYear.toInt() >= AppConstants.Account.ageRange.first.toInt() && birthYear.toInt() <= AppConstants.Account.ageRange.second.toInt()) {
            parentActivity.updateBirthYear(birthYear)
            parentActivity.moveJoinEmail(true)
        } else {
            MessageDialogHelper.confirm(parentActivity, messageRangeDescription) {
                binding.avtCpAjafEtAge.setText("")
                binding.avtCpAjafEtAge.requestFocus()
            }.show()
        }
    }
}
