/*
 * Reads coin, accumulated cash and the age-verification flag from a coin-balance response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResCoinBalance : EnvelopeSuccess() {
    var accumulatedCash = 0
        private set
    var coin = 0
        private set
    var needAgeVerification: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            // coin is filled from the "cash" key, not a "coin" key.
            this@ResCoinBalance.coin = this.toIntValue("cash")
            this@ResCoinBalance.accumulatedCash = this.toIntValue("accumulatedCash")
            // false is passed as the fallback value for this flag.
            this@ResCoinBalance.needAgeVerification = this.toBooleanValue("needAgeVerification", false)
        }
    }
}
