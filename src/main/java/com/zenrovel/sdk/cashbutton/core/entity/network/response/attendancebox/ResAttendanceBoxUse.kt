/*
 * Parses a JSON object body into a win flag and a reward text, both readable by callers but
 * assigned only by makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResAttendanceBoxUse : EnvelopeSuccess() {

    var isWin: Boolean = false
        private set
    var rewardText: String = ""
        private set

    /**
     * JSONObject throws a JSONException when responseValue is not a JSON object, and both fields
     * then keep their defaults.
     */
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let { jsonData ->
            // result data
            isWin = jsonData.toBooleanValue("isWin")
            rewardText = jsonData.toStringValue("rewardText")
        }
    }
}
