/*
 * Decodes a JSON array of roulette games into RouletteGameEntity items. makeBody visits each
 * element with until, reads its ID, title, type and image URL, and builds its nested participate
 * items through makeParticipateItems. Results are appended to rouletteGameList, which is not
 * cleared, so parsing twice keeps the earlier entries.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.ParticipateEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

internal class ResRouletteGames : EnvelopeSuccess() {

    val rouletteGameList: MutableList<RouletteGameEntity> = mutableListOf<RouletteGameEntity>()

    /**
     * Uses the same mapping as ResRouletteGame: each nested element becomes a ParticipateEntity,
     * and a null array gives an empty list.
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
        // Unlike ResRanking, no element is filtered out here, so entries with empty IDs or titles
        // are kept.
        JSONArray(responseValue).until { json ->
            this.rouletteGameList.add(
                RouletteGameEntity(
                    rouletteID = json.toStringValue("rouletteID"),
                    title = json.toStringValue("title"),
                    rouletteType = json.toIntValue("rouletteType"),
                    imageUrl = json.toStringValue("imageUrl"),
                    participateItems = this.makeParticipateItems(json.toJSONArrayValue("participateItems"))
                )
            )
        }
    }
}
