/*
 * Reads a CPC reward offer from a JSON object response: its ID, image URL, reward and time limit
 * in seconds.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResRewardCpc internal constructor() : EnvelopeSuccess() {

    /**
     * These start empty or zero, unlike the lateinit fields in the click response, so reading them
     * before makeBody returns the defaults rather than throwing.
     */
    var cpcID: String = ""
        private set
    var imageUrl: String = ""
        private set
    var reward: Int = 0
        private set
    var limitSeconds: Long = 0L
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            cpcID = toStringValue("cpcID")
            imageUrl = toStringValue("imageUrl")
            // The limit is read as a Long, while the reward is read as an Int.
            limitSeconds = toLongValue("limitSeconds")
            reward = toIntValue("reward")
        }
    }
}
