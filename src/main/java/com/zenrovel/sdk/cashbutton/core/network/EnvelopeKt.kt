/*
 * Turns an EnvelopeFailure into feedback for the user: toMessage picks the server message or a
 * common error string, and the dialog and toast helpers show it. Every helper returns silently for
 * INSPECTION failures. The Activity variants also do nothing when the activity is not alive. The
 * JvmName annotations fix the names Java callers see.
 */
@file:JvmName("EnvelopeKt")

package com.zenrovel.sdk.cashbutton.core.network

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

val EnvelopeFailure.toMessage: String
    get() = when (this.serverMessage.isEmpty()) {
        true -> CashButtonConfig.appContext.getString(R.string.zenrovel_string_message_error_common)
        else -> this.serverMessage
    }

fun EnvelopeFailure.showDialog(activity: Activity, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) {
        return
    }
    if (!activity.isAlive()) {
        return
    }
    MessageDialog.create(activity).apply {
        cancelable(false)
        message(this@showDialog.toMessage)
        positive(true, R.string.zenrovel_string_button_confirm, object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                // Checked again on tap because the activity may have finished while the
                // non-cancelable dialog was open; in that case the dialog is not dismissed and
                // callback never runs.
                if (!activity.isAlive()) {
                    return
                }
                dialog.dismiss()
                callback()
            }
        })
        show()
    }
}

// The same dialog, called with the failure as first argument.
@JvmName("showFailureDialog")
fun showDialog(failure: EnvelopeFailure, activity: Activity, dismiss: () -> Unit = {}) = failure.showDialog(activity, dismiss)

fun EnvelopeFailure.showToast(activity: Activity, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) {
        return
    }
    if (!activity.isAlive()) {
        return
    }
    activity.showToast(message = this.toMessage, afterDismiss = callback)
}

/**
 * Unlike the Activity overload, this one has no liveness check.
 */
fun EnvelopeFailure.showToast(context: Context, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) {
        return
    }
    context.showToast(message = this.toMessage, afterDismiss = callback)
}
