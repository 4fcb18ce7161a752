/*
 * Parses an event response into a queue count and, when the "on" object is present, an
 * OnEventEntity holding its event name and data object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.client

import androidx.appcompat.ResponseValueReader
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.item.OnEventEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONException

class ResEvent : EnvelopeSuccess() {

    /**
     * Stays null when the response has no "on" object; makeBody never resets it, so a later call
     * without "on" keeps the earlier value.
     */
    var onEvent: OnEventEntity? = null
        private set
    var queueCount: Int = 0
        private set

    @Throws(JSONException::class)
    override fun makeBody(body: String) {
        val valueJson = ResponseValueReader.read(body, "responseValue", body)
        this.queueCount = valueJson.toIntValue("queueCount")
        val onEventJson = valueJson.toJSONObjectValue("on")
        // The entity is built only when "on" was found; its data may still be null, because
        // toJSONObjectValue can return null.
        if (onEventJson != null) {
            onEvent = OnEventEntity(
                event = onEventJson.toStringValue("event"),
                data = onEventJson.toJSONObjectValue("data")
            )
        }
    }
}
