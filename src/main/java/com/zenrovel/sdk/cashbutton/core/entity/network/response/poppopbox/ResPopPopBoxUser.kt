/*
 * Reads a PopPopBox user status body into four flags that callers read after makeBody has run. The
 * field initializers only hold until makeBody assigns them.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResPopPopBoxUser : EnvelopeSuccess() {
    var isAvailable: Boolean = false
        private set
    var isFirst: Boolean = false
        private set
    var showInterstitial: Boolean = true
        private set
    var needAgeVerification: Boolean = true
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            this.isAvailable = it.toBooleanValue("isAvailable")
            this.isFirst = it.toBooleanValue("isFirst")
            // The extra argument differs per key: it is true here and false for
            // needAgeVerification, whose initializer is true.
            this.showInterstitial = it.toBooleanValue("showInterstitial", true)
            this.needAgeVerification =  it.toBooleanValue("needAgeVerification", false)
        }
    }
}
