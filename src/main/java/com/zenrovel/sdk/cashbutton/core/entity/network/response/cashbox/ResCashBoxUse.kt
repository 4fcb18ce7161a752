/*
 * Parses the result of using a cash box into a win flag and a reward text, both taken from the
 * body's "responseValue" object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import androidx.appcompat.ResponseValueReader
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONException

class ResCashBoxUse : EnvelopeSuccess() {
    /**
     * The setters are private, so these values change only through makeBody.
     */
    var isWin: Boolean = false
        private set
    var rewardText: String = ""
        private set

    @Throws(JSONException::class)
    override fun makeBody(body: String) {
        // The third argument passes the whole body again alongside the "responseValue" key.
        val valueJson = ResponseValueReader.read(body, "responseValue", body)
        this.isWin = valueJson.toBooleanValue("isWin")
        this.rewardText = valueJson.toStringValue("rewardText")
    }
}
