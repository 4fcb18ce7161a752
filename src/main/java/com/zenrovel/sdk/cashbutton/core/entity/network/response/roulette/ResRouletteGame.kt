/*
 * Decodes one roulette game description from a JSON object. makeBody assigns the scalar fields in
 * order and then replaces participateItems with a list that makeParticipateItems builds from the
 * nested array. The lateinit fields rouletteID, title and imageUrl have no value until makeBody
 * runs, so reading them earlier throws. If the body is not valid JSON, the JSONObject constructor
 * throws before any field is set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.ParticipateEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

internal class ResRouletteGame : EnvelopeSuccess() {

    var participateItems: List<ParticipateEntity> = mutableListOf()
        private set
    var isTest: Boolean = false
        private set
    var isDisplay: Boolean = false
        private set
    var startDateTime: DateTime? = null
        private set
    var endDateTime: DateTime? = null
        private set
    lateinit var rouletteID: String
        private set
    var rouletteType = 0
        private set
    lateinit var title: String
        private set
    lateinit var imageUrl: String
        private set

    /**
     * Maps each element of the nested array to a ParticipateEntity with its ID, name and amount. A
     * null array yields an empty list rather than null.
     */
    private fun makeParticipateItems(participateItems: JSONArray?): List<ParticipateEntity> = mutableListOf<ParticipateEntity>().apply {
        participateItems?.until { json ->
            this.add(
                ParticipateEntity(
                    itemID = json.toStringValue("itemID"),
                    name = json.toStringValue("name"),
                    amount = json.toIntValue("amount"),
                )
            )
        }
    }

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let { json ->
            this.rouletteID = json.toStringValue("rouletteID")
            this.title = json.toStringValue("title")
            this.rouletteType = json.toIntValue("rouletteType")
            // The start and end times are nullable, so callers must handle a missing time.
            this.startDateTime = json.toDateTimeValue("startDateTime")
            this.endDateTime = json.toDateTimeValue("endDateTime")
            this.isDisplay = json.toBooleanValue("isDisplay")
            this.isTest = json.toBooleanValue("isTest")
            this.imageUrl = json.toStringValue("imageUrl")
            // Assigning a fresh list discards the items from any earlier makeBody call.
            this.participateItems = this.makeParticipateItems(json.toJSONArrayValue("participateItems"))
        }
    }
}
