/*
 * Parses one pick item's details from JSON object text; makeBody assigns all seven fields, so the
 * lateinit strings must not be read before it has run.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResPickItem : EnvelopeSuccess() {
    lateinit var pickItemID: String
        private set
    lateinit var title: String
        private set
    lateinit var imageUrl: String
        private set
    lateinit var description: String
        private set
    /**
     * amount and promotionAmount start at 0 instead of being lateinit because Kotlin does not
     * allow lateinit on a primitive Int.
     */
    var amount: Int = 0
        private set
    var promotionAmount: Int = 0
        private set
    lateinit var brandName: String
        private set

    override fun makeBody(responseValue: String) {
        // A malformed body throws here, before any field is set.
        val jsonObject = JSONObject(responseValue)
        pickItemID = jsonObject.toStringValue("pickItemID")
        title = jsonObject.toStringValue("title")
        imageUrl = jsonObject.toStringValue("imageUrl")
        description = jsonObject.toStringValue("description")
        amount = jsonObject.toIntValue("amount")
        promotionAmount = jsonObject.toIntValue("promotionAmount")
        brandName = jsonObject.toStringValue("brandName")
    }
}
