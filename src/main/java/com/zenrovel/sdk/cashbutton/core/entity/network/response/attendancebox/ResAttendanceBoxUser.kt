/*
 * Parses a JSON object body into availability, age-check and interstitial flags through makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResAttendanceBoxUser : EnvelopeSuccess() {

    var isAvailable: Boolean = false
        private set
    var needAgeVerification: Boolean = false
        private set
    /**
     * Unlike the other two flags, this one has a public setter, so callers can change it after
     * parsing.
     */
    var showInterstitial: Boolean = true

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            isAvailable = it.toBooleanValue("isAvailable")
            // Passes true as the second argument, the same value the field starts with.
            showInterstitial = it.toBooleanValue("showInterstitial", true)
            needAgeVerification = it.toBooleanValue("needAgeVerification", false)
        }
    }
}
