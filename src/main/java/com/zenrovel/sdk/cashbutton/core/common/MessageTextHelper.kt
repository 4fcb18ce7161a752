/*
 * Builds the subject and body of an email carrying the account's recovery code from string
 * resources.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

object MessageTextHelper {
    fun makeRecoveryCodeEmailBody(context: Context): String {
        // The resource is a format string with providerUserID as its argument; if formatting
        // throws, a fixed label plus the ID is returned.
        return try {
            String.format(
                context.getString(R.string.zenrovel_string_message_recovery_code_email_body_text),
                PrefRepository.Account.providerUserID,
            )
        } catch (e: Exception) {
            "회원코드 : ${PrefRepository.Account.providerUserID}"
        }
    }

    fun makeRecoveryCodeEmailSubject(context: Context): String {
        val appName =
            try {
                context.applicationInfo.loadLabel(context.packageManager)
            } catch (e: Exception) {
                ""
            }
        // A label that fails to load or is empty leaves the bare resource subject; otherwise the
        // label is prefixed in square brackets.
        return if (appName.isNotEmpty())
            "[$appName] ${context.getString(R.string.zenrovel_string_message_recovery_code_email_subject_text)}"
        else
            context.getString(R.string.zenrovel_string_message_recovery_code_email_subject_text)
    }
}
