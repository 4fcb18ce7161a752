/*
 * Turns login flow outcomes into a result for the SDK caller. Each handled outcome calls the
 * caller's onSuccess, with a new CashButtonLayout or, for UNAUTHENTICATED, with null. The boolean
 * passed to the layout constructor varies by case: true on success, false on ERROR and FORBIDDEN,
 * and the constructor's default on INSPECTION.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.UnauthenticatedPopupDialog

internal class CashButtonLayoutLoginFlowCallback(
    private val cashButtonCallback: ICashButtonCallback,
    private val activity: Activity,
) : FlowLogin.IFlowCallback {
    override fun onSuccess() {
        cashButtonCallback.onSuccess(CashButtonLayout(activity, true))
    }

    override fun onFailure(failureType: FlowLogin.FlowLoginFailureType) {
        // Failure types other than the four listed fall to the else branch and never call the
        // caller's callback.
        when (failureType) {
            FlowLogin.FlowLoginFailureType.INSPECTION -> {
                // INSPECTION passes no second argument and relies on the constructor's default.
                cashButtonCallback.onSuccess(CashButtonLayout(activity))
            }

            FlowLogin.FlowLoginFailureType.ERROR -> {
                cashButtonCallback.onSuccess(CashButtonLayout(activity, false))
            }

            FlowLogin.FlowLoginFailureType.FORBIDDEN -> {
                LogTracer.e { CashButtonLayoutForbiddenLog() }
                // The long toast comes first; the user still gets a layout, built with false.
                activity.showToast(R.string.zenrovel_string_account_forbidden_message, Toast.LENGTH_LONG)
                cashButtonCallback.onSuccess(CashButtonLayout(activity, false))
            }

            FlowLogin.FlowLoginFailureType.UNAUTHENTICATED -> {
                LogTracer.e { CashButtonLayoutUnauthenticatedLog() }
                // The dialog is shown before the callback, and the caller gets null instead of a
                // layout.
                UnauthenticatedPopupDialog(activity).show()
                cashButtonCallback.onSuccess(null)
            }

            else -> Unit
        }
    }
}
