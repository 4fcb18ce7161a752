/*
 * Parses the body of a PopPopBox use response into a win flag and reward text. makeBody fills both
 * fields from one JSON object, and the org.json constructor throws on malformed text.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResPopPopBoxUse : EnvelopeSuccess() {

    var isWin: Boolean = false
        private set
    var rewardText: String = ""
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            this.isWin = it.toBooleanValue("isWin")
            this.rewardText = it.toStringValue("rewardText")
        }
    }
}
