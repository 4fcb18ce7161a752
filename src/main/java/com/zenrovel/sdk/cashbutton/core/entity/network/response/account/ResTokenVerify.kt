/*
 * Parses a token-verification response, taking the userID string from the JSON body. userID is
 * lateinit and throws if read before makeBody has run.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResTokenVerify : EnvelopeSuccess() {

    lateinit var userID: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResTokenVerify.userID = this@apply.toStringValue("userID")
        }
    }
}
