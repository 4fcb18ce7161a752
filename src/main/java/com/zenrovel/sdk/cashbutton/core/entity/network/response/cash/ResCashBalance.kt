/*
 * Reads the balance out of a successful response body.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResCashBalance : EnvelopeSuccess() {
    var balance = 0
        private set

    /**
     * Replaces balance on each call; until makeBody runs it stays 0.
     */
    override fun makeBody(responseValue: String) {
        this.balance = JSONObject(responseValue).toIntValue("balance")
    }
}
