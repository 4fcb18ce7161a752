/*
 * Builds the body for a real-name check of a bank account. The bank code and account number given
 * at construction are sent with the app ID and current user ID, both read each time getBodyArgs
 * runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.banking

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqRealName constructor(
    private val bankCode: String,
    private val accountNumber: String,
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {
            val appID: String = CashButtonConfig.appID
            val userID: String = AppConstants.Account.userID
            return hashMapOf<String, Any>(
                Pair("appID", appID),
                Pair("userID", userID),
                Pair("bankCode", this.bankCode),
                Pair("accountNumber", this.accountNumber),
            )
        }
}
