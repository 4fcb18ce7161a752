/*
 * Parses an account-recovery response into the email and recovery code read from the JSON body.
 * Both properties are lateinit with private setters, so only makeBody writes them and reading
 * either earlier throws.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResUserRecovery : EnvelopeSuccess() {

    lateinit var email: String
        private set
    lateinit var recoveryCode: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResUserRecovery.email = this@apply.toStringValue("email")
            this@ResUserRecovery.recoveryCode = this@apply.toStringValue("recoveryCode")
        }
    }
}
