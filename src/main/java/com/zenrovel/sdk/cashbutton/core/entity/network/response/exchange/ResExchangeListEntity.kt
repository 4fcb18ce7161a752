/*
 * Parses a response body that is a JSON array into ExchangeItemEntity objects. makeBody reads each
 * field by key through the toStringValue and toIntValue helpers. The results go into exchangeList,
 * which callers read after parsing.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange

import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray
import org.json.JSONObject

internal class ResExchangeListEntity : EnvelopeSuccess() {
    /**
     * makeBody never clears this list, so calling it again on the same instance appends more
     * entries after the old ones.
     */
    val exchangeList: MutableList<ExchangeItemEntity> = mutableListOf()

    /**
     * The body must be a JSON array: JSONArray throws JSONException for a top-level object or
     * malformed text.
     */
    override fun makeBody(responseValue: String) {
        // Each item maps ten JSON keys onto constructor fields with the same names. bgResId is
        // left at its default.
        JSONArray(responseValue).until { jsonObject: JSONObject ->
            this.exchangeList.add(
                ExchangeItemEntity(
                    exchangeItemID = jsonObject.toStringValue("exchangeItemID"),
                    appID = jsonObject.toStringValue("appID"),
                    title = jsonObject.toStringValue("title"),
                    state = jsonObject.toIntValue("state"),
                    isTest = jsonObject.toIntValue("isTest"),
                    imageUrl = jsonObject.toStringValue("imageUrl"),
                    useAmount = jsonObject.toIntValue("useAmount"),
                    exchangeAmount = jsonObject.toIntValue("exchangeAmount"),
                    createDateTime = jsonObject.toStringValue("createDateTime"),
                    lastUpdateDateTime = jsonObject.toStringValue("lastUpdateDateTime")
                )
            )
        }
    }
}
