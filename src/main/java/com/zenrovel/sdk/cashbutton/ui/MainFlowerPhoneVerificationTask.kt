/*
 * Runnable that shows a message dialog asking for phone verification, whose action opens
 * VerifyPhoneNumberActivity from the layout's activity.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.ui.account.verify.VerifyPhoneNumberActivity

internal class MainFlowerPhoneVerificationTask(private val flower: CashButtonLayout.MainFlower) : Runnable {
    override fun run() {
        MessageDialogHelper.determine(flower.layout.activity, R.string.zenrovel_string_message_need_phone_verification, {
            // The activity starts only when the dialog's action fires, not when the task runs.
            VerifyPhoneNumberActivity.start(flower.layout.activity)
        }).show()
    }
}
