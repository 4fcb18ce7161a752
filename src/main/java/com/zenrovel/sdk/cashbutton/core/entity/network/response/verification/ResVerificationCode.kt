/*
 * Parses a verification-code response body and keeps only the verificationID field from the JSON
 * object that makeBody is given.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.verification

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONException
import org.json.JSONObject

class ResVerificationCode : EnvelopeSuccess() {
    /**
     * Stays uninitialized until makeBody assigns it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var verificationID: String
        private set

    @Throws(JSONException::class)
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let { responseJSON ->
            verificationID = responseJSON.toStringValue("verificationID")
        }
    }
}
