/*
 * Reads a pick result, a win flag and a balance, from the JSON object text given to makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResPick : EnvelopeSuccess() {
    var isWin = false
        private set
    var balance = 0
        private set

    override fun makeBody(responseValue: String) {
        // Throws JSONException before either field changes if the text is not a JSON object.
        val param = JSONObject(responseValue)
        isWin = param.toBooleanValue("isWin")
        balance = param.toIntValue("balance")
    }
}
