/*
 * Lets the user edit their birth year and saves it to the account. onCreate builds the
 * allowed-range hint from AppConstants.Account.ageRange, prefills the field from PrefRepository
 * and registers the activity as its own click, editor-action and text listener. Every text change
 * re-validates the input and switches the next button and the colors between an accepted and a
 * rejected state. Both the button and the keyboard's done action end in requestAccountUpdate,
 * which sends the year through ApiAccount.putMe and, on success, stores it locally and closes the
 * screen.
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
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileAgeActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class ProfileAgeActivity : AppBaseActivity<AvtcbLyProfileAgeActivityBinding>(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileAgeActivity"
        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP, so if an instance is already in the task
         * it is reused and the activities above it are removed, with no transition animation.
         */
        fun start(activity: Activity) {
            activity.start(
                Intent(activity, ProfileAgeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    private var messageRangeDescription: String = ""
    /**
     * Set only when onTextChanged accepts a four-digit value inside the range.
     */
    private var birthYear: String = ""

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_paa_button_next -> requestAccountUpdate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpPaaHeader.actionBack {
            finish()
        }
        // Both bounds go through toInt before formatting, so the hint shows whole years in the
        // string resource's two placeholders.
        this.messageRangeDescription = getString(R.string.zenrovel_string_birth_year_limit).format(
            AppConstants.Account.ageRange.first.toInt().toString(),
            AppConstants.Account.ageRange.second.toInt().toString()
        )
        binding.avtCpPaaTvAgeRange.text = this.messageRangeDescription
        // Set before the text listener is attached on the following lines, so this prefilled value
        // does not pass through onTextChanged.
        binding.avtCpPaaEtAge.setText(PrefRepository.Account.birthYear)
        binding.avtCpPaaButtonNext.setOnClickListener(this)
        binding.avtCpPaaEtAge.setOnEditorActionListener(this)
        binding.avtCpPaaEtAge.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        var verify = false
        val value = s.toString().trim()

        // Only a length of exactly 4 is checked, so any other length leaves verify false; "199"
        // disables the button, and "1990" enables it when start <= 1990 <= end.
        when (value.length) {
            4 -> {
                try {
                    val valueInt = value.toInt()
                    val start = AppConstants.Account.ageRange.first.toInt()
                    val end = AppConstants.Account.ageRange.second.toInt()
                    if (valueInt >= start && valueInt <= end) {
                        this.birthYear = value
                        verify = true
                    } else {
                        verify = false
                    }
                } catch (_: Exception) {
                    binding.avtCpPaaEtAge.setText("")
                    binding.avtCpPaaEtAge.requestFocus()
                    binding.avtCpPaaTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
                }
            }
        }

        // The button, the underline and the hint color are all updated together from the single
        // verify flag.
        if (verify) {
            binding.avtCpPaaButtonNext.isEnabled = true
            binding.avtCpPaaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            binding.avtCpPaaTvAgeRange.setTextColor(Color.parseColor("#757575"))
        } else {
            binding.avtCpPaaButtonNext.isEnabled = false
            binding.avtCpPaaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            binding.avtCpPaaTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done only acts through the button while validation has it enabled. Returning false lets
        // the editor's default handling of the action run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpPaaButtonNext.isEnabled) binding.avtCpPaaButtonNext.performClick()
        }
        return false
    }

    /**
     * The loading dialog is shown before the request and dismissed first in both callbacks.
     */
    private fun requestAccountUpdate() {
        this.loadingDialog.show()

        // The request sends the field's current text as entered.
        val birthYear = binding.avtCpPaaEtAge.text.toString()
        ApiAccount.putMe(ReqUser(birthYear = birthYear), object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                // After the failure dialog is handled, focus returns to the field so the year can
                // be corrected.
                failure.showDialog(this@ProfileAgeActivity) {
                    binding.avtCpPaaEtAge.requestFocus()
                }
            }

            override fun onSuccess(success: ResVoid) {
                loadingDialog.dismiss()

                // The local copy changes only after the server has accepted the update.
                PrefRepository.Account.birthYear = birthYear
                showToast("\ub098\uc774\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
                finish()
            }
        })
    }
}
