/*
 * Parses a JSON response body to set the contact requirement message.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResContactRewardInfo : EnvelopeSuccess() {
    /**
     * Reading this before makeBody runs throws UninitializedPropertyAccessException.
     */
    lateinit var contactRequireMsg: String
        private set

    override fun makeBody(responseValue: String) {
        // Throws JSONException when responseValue is not a valid JSON object.
        val source = JSONObject(responseValue)
        this.contactRequireMsg = source.toStringValue("contactRequireMsg")
    }
}
