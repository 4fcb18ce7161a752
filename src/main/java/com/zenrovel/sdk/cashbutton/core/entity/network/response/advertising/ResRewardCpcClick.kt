/*
 * Reads the result of a CPC click from a JSON object response: click ID, landing URL, destination
 * URL and package name.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResRewardCpcClick internal constructor() : EnvelopeSuccess() {

    /**
     * All four fields are lateinit and set only in makeBody, so reading any of them first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickID: String
        private set
    lateinit var landingUrl: String
        private set
    lateinit var destUrl: String
        private set
    lateinit var packageName: String
        private set

    override fun makeBody(responseValue: String) {
        // If the JSONObject constructor throws, none of the four fields gets assigned.
        JSONObject(responseValue).apply {
            clickID = toStringValue("clickID")
            landingUrl = toStringValue("landingUrl")
            destUrl = toStringValue("destUrl")
            packageName = toStringValue("packageName")
        }
    }
}
