/*
 * Reads the total reward still available on the offer wall from a JSON object response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResOfferWallAvailableReward internal constructor() : EnvelopeSuccess() {

    var totalAvailableReward: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            // The second argument 0 matches the field's starting value. The qualified this makes
            // the assignment go to the response object, not the JSONObject receiver of apply.
            this@ResOfferWallAvailableReward.totalAvailableReward = toIntValue("totalAvailableReward", 0)
        }
    }
}
