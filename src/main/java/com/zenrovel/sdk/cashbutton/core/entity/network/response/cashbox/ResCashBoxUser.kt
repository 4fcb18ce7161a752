/*
 * Parses the user's cash box state from the body's "responseValue" object: whether it is
 * available, whether this is the first use, whether age verification is needed, and whether an
 * interstitial shows.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import androidx.appcompat.ResponseValueReader
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONException

class ResCashBoxUser : EnvelopeSuccess() {
    var isAvailable: Boolean = false
        private set
    var isFirst: Boolean = false
        private set
    var needAgeVerification: Boolean = false
        private set
    /**
     * Unlike the other flags, this one has a public setter and starts as true rather than false.
     */
    var showInterstitial: Boolean = true

    @Throws(JSONException::class)
    override fun makeBody(body: String) {
        val valueJson = ResponseValueReader.read(body, "responseValue", body)
        this.isAvailable = valueJson.toBooleanValue("isAvailable")
        this.isFirst = valueJson.toBooleanValue("isFirst")
        // The last two reads pass an explicit second argument, true and false, to the boolean
        // reader.
        this.showInterstitial = valueJson.toBooleanValue("showInterstitial", true)
        this.needAgeVerification = valueJson.toBooleanValue("needAgeVerification", false)
    }
}
