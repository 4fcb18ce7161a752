/*
 * Parses a JSON object body into a success flag and a balance, both read-only to callers.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResTransferEntity : EnvelopeSuccess() {

    var success: Boolean = false
        private set
    /**
     * Stays 0 until makeBody runs, so a zero here can also mean the body was never parsed.
     */
    var balance: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            // data
            success = it.toBooleanValue("success")
            balance = it.toIntValue("balance")
        }
    }
}
