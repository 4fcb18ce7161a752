/*
 * Reads a single JSON object response and keeps whether a direct banner can be rewarded and how
 * much it pays.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResCheckDirectBanner internal constructor() : EnvelopeSuccess() {

    /**
     * Stays 0 and false until makeBody runs; callers that read earlier get these defaults.
     */
    var reward: Int = 0
        private set
    var rewardable: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        // Throws if the text is not a JSON object, which leaves the old values in place.
        JSONObject(responseValue).apply {
            rewardable = toBooleanValue("rewardable")
            reward = toIntValue("reward")
        }
    }
}
