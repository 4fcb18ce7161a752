/*
 * Reads the transaction id and remaining balance from a cash-use response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResCashUse : EnvelopeSuccess() {
    var balance = 0
        private set
    /**
     * As a lateinit, reading this before makeBody has set it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cashTransactionID: String
        private set

    /**
     * Both fields are replaced on each call.
     */
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResCashUse.cashTransactionID = this.toStringValue("cashTransactionID")
            this@ResCashUse.balance = this.toIntValue("balance")
        }
    }
}
