/*
 * Reads the referrer response body as a JSON object and keeps only its needUpdate flag, which
 * stays false until makeBody runs.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResReferrer : EnvelopeSuccess() {
    var needUpdate: Boolean = false

    override fun makeBody(responseValue: String) {
        this.needUpdate = JSONObject(responseValue).toBooleanValue("needUpdate")
    }
}
