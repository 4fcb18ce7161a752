/*
 * Reads the transactionID from a JSON object response into a field on this instance.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResExchangeTransferEntity : EnvelopeSuccess() {
    /**
     * Stays empty until makeBody assigns it.
     */
    var transactionID: String = ""

    override fun makeBody(responseValue: String) {
        this.transactionID = JSONObject(responseValue).toStringValue("transactionID")
    }
}
