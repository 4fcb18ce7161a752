/*
 * Parses a ticket response object into an item ID, the current ticket count, the limit count and
 * an age verification flag; itemID throws if it is read before makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResTicket : EnvelopeSuccess() {
    lateinit var itemID: String
    var ticketCount: Int = 0
    var ticketLimitCount: Int = 0
    var needAgeVerification: Boolean = false

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).run {
            itemID = toStringValue("itemID")
            ticketCount = toIntValue("ticketCount")
            ticketLimitCount = toIntValue("ticketLimitCount")
            // Unlike the other reads, this one passes false explicitly as a fallback value.
            needAgeVerification = toBooleanValue("needAgeVerification", false)
        }
    }
}
