/*
 * Shows the terms-agreement step of account registration, with a service checkbox, a privacy
 * checkbox and an all-agree checkbox. Next is enabled only while both term boxes are checked.
 * Tapping a term's text opens CommonTermsViewActivity for that term, and Next passes control back
 * to the host AccountRegisterActivity through moveJoinNickname(true). A LoadingDialog is built on
 * the host activity and dismissed on both stop and destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register.join

import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinTermsFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.CommonTermsViewActivity

internal class JoinTermsFragment : AppBaseFragment<AvtcbLyAccountJoinTermsFragmentBinding>(), View.OnClickListener {
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    companion object {
        const val NAME = "JoinTermsFragment"
        const val CODE = "00000"

        fun createInstance(): JoinTermsFragment {
            return JoinTermsFragment()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_ajtf_button_next -> {
                parentActivity.moveJoinNickname(true)
            }
            R.id.avt_cp_ajtf_tv_term_agree_service -> {
                CommonTermsViewActivity.start(parentActivity, TermsParcel("service"))
            }
            R.id.avt_cp_ajtf_tv_term_agree_privacy -> {
                CommonTermsViewActivity.start(parentActivity, TermsParcel("privacy"))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if any other activity hosts this fragment, and parentActivity must be
        // set here before any click can reach onClick.
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Next starts disabled, as no term is agreed to yet.
        binding.avtCpAjtfButtonNext.isEnabled = false

        // Checking all-agree sets both term boxes, whose own listeners then enable Next.
        // Unchecking it does nothing, so the term boxes keep their state.
        binding.avtCpAjtfCbTermsCheckAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.avtCpAjtfCbTermsAgreePrivacy.isChecked = isChecked
                binding.avtCpAjtfCbTermsAgreeService.isChecked = isChecked
            }
        }
        // Each term listener recomputes all-agree and Next from both boxes. For example, service
        // checked with privacy unchecked gives all-agree false and Next disabled. Writing false to
        // all-agree fires its listener, but only its true branch acts, so the listeners do not
        // loop.
        binding.avtCpAjtfCbTermsAgreeService.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.avtCpAjtfCbTermsCheckAll.isChecked = isChecked && binding.avtCpAjtfCbTermsAgreePrivacy.isChecked
            binding.avtCpAjtfButtonNext.isEnabled = (isChecked && binding.avtCpAjtfCbTermsAgreePrivacy.isChecked)
        }
        binding.avtCpAjtfCbTermsAgreePrivacy.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.avtCpAjtfCbTermsCheckAll.isChecked = isChecked && binding.avtCpAjtfCbTermsAgreeService.isChecked
            binding.avtCpAjtfButtonNext.isEnabled = (isChecked && binding.avtCpAjtfCbTermsAgreeService.isChecked)
        }

        binding.avtCpAjtfTvTermAgreeService.setOnClickListener(this)
        binding.avtCpAjtfTvTermAgreePrivacy.setOnClickListener(this)
        binding.avtCpAjtfButtonNext.setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // dismiss is wrapped so that any exception it throws is only logged and does not escape
        // onStop.
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> $e" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // This repeats the onStop dismissal, so dismiss can run twice for one fragment.
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> $e" }
        }
    }
}
