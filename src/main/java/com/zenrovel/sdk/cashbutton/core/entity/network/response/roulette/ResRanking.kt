/*
 * Turns a JSON array of ranking rows into RankingEntity items. makeBody walks the array with until
 * and appends to rankingList, which is never cleared, so a second call adds to the earlier rows.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONArray

internal class ResRanking : EnvelopeSuccess() {

    val rankingList: MutableList<RankingEntity> = mutableListOf()

    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until { json ->
            val nickname = json.toStringValue("nickname")
            val rewardText = json.toStringValue("rewardText")
            val createDateTime: DateTime? = json.toDateTimeValue("createDateTime")
            // Rows with an empty nickname are dropped, while the reward text and a possibly null
            // date are kept as read.
            if (nickname.isNotEmpty()) {
                this.rankingList.add(RankingEntity(nickname, rewardText, createDateTime))
            }
        }
    }
}
