/*
 * Builds the log message for a failed read of recent bank-transfer accounts, embedding the
 * exception's text.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class BankTransferRecentlyFailure(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "PrefRepository -> BankTransfer -> recentlyAccounts -> Exception -> { error:$e }"
    }
}
