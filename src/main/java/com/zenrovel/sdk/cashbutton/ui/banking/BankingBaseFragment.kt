/*
 * Shared base for the banking pages. It binds each page to its BankingMainActivity host and a
 * loading dialog, routes named flow events to hooks that subclasses can override, and dismisses
 * the dialog when the page stops or is destroyed.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseFragment

internal abstract class BankingBaseFragment : AppBaseFragment() {

    lateinit var parentActivity: BankingMainActivity
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a BankingMainActivity, so these pages work only
        // inside it.
        parentActivity = activity as BankingMainActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    open fun receiveBalanceUpdate() {
    }

    open fun receiveOnMark() {
    }

    /**
     * Unknown action names are ignored, and subclasses override only the hooks they need.
     */
    fun onReceiveEvent(actionName: String) {
        when {
            actionName == Flower.ACTION_NAME_CASH_UPDATE -> {
                receiveBalanceUpdate()
            }
            actionName == Flower.ACTION_NAME_MENU_ON_MARK -> {
                receiveOnMark()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // A failed dismiss is logged and swallowed, so the lifecycle callback still completes.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onStop -> dismiss -> error -> ${exception.message}" }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            loadingDialog.dismiss()
            LogTracer.i { "${this::class.java.simpleName} -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (exception: Exception) {
            LogTracer.e { "${this::class.java.simpleName} -> onDestroy -> dismiss -> error -> ${exception.message}" }
        }
    }

}
