/*
 * Parses a user-link response into the access token and token type read from the JSON body. Both
 * are lateinit, so reading either before makeBody runs throws. Malformed JSON makes the JSONObject
 * constructor throw JSONException.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResUserLink : EnvelopeSuccess() {

    lateinit var accessToken: String
        private set
    lateinit var tokenType: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResUserLink.accessToken = this@apply.toStringValue("accessToken")
            this@ResUserLink.tokenType = this@apply.toStringValue("tokenType")
        }
    }
}
