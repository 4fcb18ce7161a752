/*
 * Reads the click identifier and landing URL from a JSON object response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResOfferWallClick internal constructor() : EnvelopeSuccess() {

    /**
     * Both fields are lateinit, so reading them before makeBody has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickID: String
        private set
    lateinit var landingUrl: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResOfferWallClick.clickID = toStringValue("clickID")
            this@ResOfferWallClick.landingUrl = toStringValue("landingUrl")
        }
    }
}
