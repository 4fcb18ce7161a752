/*
 * Shows a birth-date input dialog when the user has not yet verified their age and the calling
 * position requires it, then posts the entered value to the account API. On success the verified
 * flag and birth year are saved, the profile is refreshed and benefit setup runs again. A single
 * dialog instance is cached across calls, so every call made while it exists reuses the callbacks
 * of the call that created it. The dialog clears itself from the cache on dismiss, and it is also
 * dropped when its owning activity is finishing or destroyed.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AgeVerifyInputDialog

internal object AgeVerifyHelper {
    const val NAME = "AgeVerifyHelper"
    private var isShow: Boolean = false
    private var ageVerifyInputDialog: AgeVerifyInputDialog? = null

    fun ageVerify(activity: Context, position: Position = Position.ETC, callback: (isAgeVerify: Boolean) -> Unit) {
        // Delegates with an empty dismiss callback; despite the parameter name, any Context is
        // accepted.
        ageVerify(activity, position, callback, {})
    }

    fun ageVerify(context: Context, position: Position = Position.ETC, callback: (isAgeVerify: Boolean) -> Unit, dismissCallback: () -> Unit = {}) {
        // ETC always demands verification, while the three named positions follow the
        // account-level flag.
        val needAgeVerification = when (position) {
            Position.CASH_BUTTON,
            Position.CASH_TICKET,
            Position.BOX,
            -> AppConstants.Account.needAgeVerification
            Position.ETC -> true
        }
        LogTracer.i { "$NAME -> position : $position needAgeVerification : $needAgeVerification" }
        // An already verified user never sees the dialog and gets false immediately.
        if (PrefRepository.Account.ageVerified.not()) {
            if (needAgeVerification.not()) {
                // Verification is not needed here, so the caller may proceed without showing
                // anything.
                callback(true)
                return
            }
            // A dialog whose activity is finishing or destroyed can no longer be shown, so it is
            // discarded and rebuilt with the current context; a context that resolves to no
            // activity keeps the old dialog.
            val ownerActivity = ageVerifyInputDialog?.context?.findActivity()
            if (ownerActivity != null && (ownerActivity.isFinishing || ownerActivity.isDestroyed)) {
                ageVerifyInputDialog = null
            }
            if (ageVerifyInputDialog == null) {
                // The callback and dismissCallback captured here belong to this call only; later
                // calls that find this dialog cached do not replace them.
                ageVerifyInputDialog = AgeVerifyInputDialog(context, object : AgeVerifyInputDialog.IPopupAction {
                    override fun onDismiss() {
                        ageVerifyInputDialog = null
                        dismissCallback()
                    }

                    override fun onAgeVerify(dialog: AgeVerifyInputDialog, birthDay: String) {
                        // The dialog is dismissed only after the API reports success, and the
                        // caller receives whatever saveAgeInfo passes to its callback.
                        saveAgeInfo(context, birthDay, callback = { success ->
                            dialog.dismiss()
                            callback(success)
                        })
                    }
                })
            }
            // Guards against showing the same dialog twice when ageVerify is called again while it
            // is already open.
            if (ageVerifyInputDialog?.isShowing == false) {
                ageVerifyInputDialog?.show()
            }
        } else {
            callback(false)
        }
    }

    private fun saveAgeInfo(context: Context, age: String, callback: (isAgeVerify: Boolean) -> Unit) {
        // On failure only a toast is shown: the callback is not invoked and the dialog stays open.
        ApiAccount.postUserAge(age, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                // AGE 인증정보 업데이트 후 Flower 의 Profile 새로 조회
                PrefRepository.Account.ageVerified = true
                PrefRepository.Account.birthYear = age
                Flower.profileUpdate()
                ZenviTecBenefitHelper.init(context)
                callback(false)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(context)
            }
        })
    }

    /**
     * Unwraps nested ContextWrapper layers through baseContext until an Activity is found, and
     * returns null if the chain ends in a context that is not a wrapper.
     */
    private fun Context.findActivity(): Activity? {
        var current: Context = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    enum class Position {
        CASH_BUTTON,
        CASH_TICKET,
        BOX,
        ETC
    }
}
