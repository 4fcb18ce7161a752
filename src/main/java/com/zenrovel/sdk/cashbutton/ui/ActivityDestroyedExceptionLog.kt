/*
 * Builds a log line around a caught exception's message for the destroyed event; a null message
 * prints as the text null.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class ActivityDestroyedExceptionLog(private val e: Exception) : (() -> String?) {
    override fun invoke(): String {
        return "ActivityEventCallbacks -> onDestroyed -> Exception { ${e.message} }"

    }
}
