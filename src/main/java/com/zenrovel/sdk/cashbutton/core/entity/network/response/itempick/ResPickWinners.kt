/*
 * Builds a list of winners from a JSON array, cleaning each reward's text and dropping entries
 * that have no nickname.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

class ResPickWinners : EnvelopeSuccess() {
    /**
     * Never cleared, so each makeBody call appends to whatever the list already holds.
     */
    val winnerList: ArrayList<WinnerEntity> = arrayListOf()

    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until {
            val rewardID = it.toStringValue("rewardID")
            // Removes "100%" and two fixed words wherever they occur, then trims; for example,
            // "100% Bag" becomes " Bag" and then "Bag".
            val rewardText = it.toStringValue("rewardText")
                .replace("100%", String())
                .replace("뽑기", String())
                .replace("당첨", String())
                .trim()
            val nickName = it.toStringValue("nickname")
            val createDateTime = it.toDateTimeValue("createDateTime")
            // Entries with an empty nickname are skipped entirely, so the list can be shorter than
            // the array.
            if (nickName.isNotEmpty()) {
                this@ResPickWinners.winnerList.add(
                    WinnerEntity(
                        rewardID = rewardID,
                        rewardText = rewardText,
                        nickname = nickName,
                        createDateTime = createDateTime
                    )
                )
            }
        }
    }
}
