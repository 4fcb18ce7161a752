package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

// Ready-made MessageDialogs:
object MessageDialogHelper {

    private fun action(action: () -> Unit): MessageDialog.IDialogEvent = object : MessageDialog.IDialogEvent {
        override fun onCallback(dialogInterface: DialogInterface) {
            dialogInterface.dismiss()
            action()
        }
    }

    fun confirm(activity: Activity, messageId: Int, callback: () -> Unit = {}): MessageDialog =
        confirm(activity, activity.getString(messageId), callback)

    fun confirm(activity: Activity, message: CharSequence, callback: () -> Unit = {}): MessageDialog =
        MessageDialog.create(activity)
            .message(message)
            .positive(true, R.string.zenrovel_string_button_confirm, action(callback))

    fun determine(activity: Activity, messageId: Int, positive: () -> Unit = {}, negative: () -> Unit = {}): MessageDialog =
        determine(activity, activity.getString(messageId), R.string.zenrovel_string_button_confirm, R.string.zenrovel_string_button_cancel, positive, negative)

    fun determine(activity: Activity, message: Int, positive: Int, doPositive: () -> Unit = {}, doNegative: () -> Unit = {}): MessageDialog =
        determine(activity, message, positive, R.string.zenrovel_string_button_cancel, doPositive, doNegative)

    fun determine(
        activity: Activity,
        message: CharSequence,
        positiveId: Int,
        negativeId: Int,
        positive: () -> Unit = {},
        negative: () -> Unit = {}
    ): MessageDialog =
        MessageDialog.create(activity)
            .message(message)
            .positive(true, positiveId, action(positive))
            .negative(true, negativeId, action(negative))

    fun determine(
        activity: Activity,
        messageId: Int,
        positiveId: Int,
        negativeId: Int,
        positive: () -> Unit = {},
        negative: () -> Unit = {}
    ): MessageDialog = determine(activity, activity.getString(messageId), positiveId, negativeId, positive, negative)

    fun requestSuggestion(activity: Activity) {
        determine(activity, R.string.cbcore_string_suggestion_message, positive = {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.zenrovel_link_cash_button_contact))))
            } catch (e: Exception) {
                confirm(activity, R.string.zenrovel_string_message_error_common).show()
            }
        }).show()
    }
}
