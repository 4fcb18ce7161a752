/*
 * Parses a login response into an access token and token type taken from the JSON body. Both
 * properties are lateinit with private setters, so only makeBody writes them and reading either
 * earlier throws.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResUserLogin : EnvelopeSuccess() {

    lateinit var accessToken: String
        private set
    lateinit var tokenType: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResUserLogin.accessToken = this@apply.toStringValue("accessToken")
            this@ResUserLogin.tokenType = this@apply.toStringValue("tokenType")
        }
    }
}
