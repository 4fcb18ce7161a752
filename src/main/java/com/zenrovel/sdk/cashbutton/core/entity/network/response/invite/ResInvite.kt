/*
 * Holds an invite response's image URL, message and custom message, read from the JSON object text
 * passed to makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.invite

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResInvite : EnvelopeSuccess() {
    var imageUrl = String()
        private set
    var message = String()
        private set
    var customMessage = String()
        private set

    override fun makeBody(responseValue: String) {
        // Malformed text makes JSONObject throw, leaving all three fields empty.
        val json = JSONObject(responseValue)
        this.imageUrl = json.toStringValue("imageUrl")
        this.message = json.toStringValue("message")
        this.customMessage = json.toStringValue("customMessage")
    }
}
