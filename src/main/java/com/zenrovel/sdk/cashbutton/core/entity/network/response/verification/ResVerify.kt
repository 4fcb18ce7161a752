/*
 * Parses a verify response body into a single isInUse flag, read from the JSON object that
 * makeBody builds from the raw string.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.verification

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONException
import org.json.JSONObject

class ResVerify : EnvelopeSuccess() {
    /**
     * Holds false until makeBody overwrites it from the response.
     */
    var isInUse: Boolean = false
        private set

    @Throws(JSONException::class)
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let { responseJSON ->
            isInUse = responseJSON.toBooleanValue("isInUse")
        }
    }
}
