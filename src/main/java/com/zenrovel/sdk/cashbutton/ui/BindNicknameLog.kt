/*
 * Builds a log message that reports the message of an exception raised while binding the nickname.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class BindNicknameLog(
    private val e: Exception
) : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonLayout -> bindNickname -> { Exception: ")
            append("${e.message} }")
        }.toString()
    }
}
