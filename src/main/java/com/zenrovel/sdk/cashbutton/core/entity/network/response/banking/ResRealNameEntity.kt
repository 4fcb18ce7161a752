/*
 * Parses a JSON object body into a bank code, an account holder name and an account number, each
 * set only by makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResRealNameEntity : EnvelopeSuccess() {

    /**
     * All three properties are lateinit, so reading any of them before makeBody has assigned it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var accountName: String
        private set

    lateinit var bankCode: String
        private set

    lateinit var accountNumber: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            // data
            bankCode = it.toStringValue("bankCode")
            accountName = it.toStringValue("accountName")
            accountNumber = it.toStringValue("accountNumber")
        }
    }
}
