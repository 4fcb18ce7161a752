/*
 * Builds the body for a bank transfer, sending the bank code, account number and account name with
 * the won and cash amounts. Both amounts go out as the given Int values, with no checks or
 * conversion here. App and user IDs are read each time getBodyArgs runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqTransfer constructor(
    private val bankCode: String,
    private val accountNumber: String,
    private val accountName: String,
    private val won: Int,
    private val cash: Int,
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {
            val appID: String = CashButtonConfig.appID
            val userID: String = AppConstants.Account.userID
            return hashMapOf<String, Any>(
                Pair("appID", appID),
                Pair("userID", userID),
                Pair("bankCode", this.bankCode),
                Pair("accountNumber", this.accountNumber),
                Pair("accountName", this.accountName),
                Pair("won", this.won),
                Pair("cash", this.cash),
            )
        }
}
