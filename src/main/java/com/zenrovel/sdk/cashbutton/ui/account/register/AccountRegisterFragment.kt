/*
 * Shows the lobby screen of the registration flow. Its three buttons hand control to the host
 * activity to close, begin the join flow or begin the recovery flow. It also holds a loading
 * dialog bound to the host and dismisses it in both onStop and onDestroy, logging any failure
 * instead of letting it propagate.
 */
package com.zenrovel.sdk.cashbutton.ui.account.register

import android.os.Bundle
import android.view.View

import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountRegisterFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal class AccountRegisterFragment :
    AppBaseFragment<AvtcbLyAccountRegisterFragmentBinding>() {

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast assumes this fragment is only hosted by AccountRegisterActivity; any other host
        // throws ClassCastException here.
        parentActivity = (activity as AccountRegisterActivity)
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismiss may already have run in onStop; any exception is caught and logged so teardown
        // goes on.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()

        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.avtCpArfIvActionClose.setOnClickListener {
            parentActivity.closeActivity()
        }
        binding.avtCpArfButtonJoin.setOnClickListener {
            // Join starts at the phone verification step with a forward slide; recovery below
            // starts at the code step.
            parentActivity.moveJoinPhoneVerity(isForward = true)
        }
        binding.avtCpArfButtonRecovery.setOnClickListener {
            parentActivity.moveRecovery(isForward = true)
        }
    }

    companion object {
        const val NAME = "AccountRegisterFragment"
        const val CODE = "00000"

        fun createInstance() = AccountRegisterFragment()
    }
}
