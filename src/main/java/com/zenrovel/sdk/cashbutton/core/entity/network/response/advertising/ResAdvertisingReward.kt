/*
 * Turns a JSON array response into a list of advertising reward entries. Each array element
 * becomes one entity, read through the shared JSON extension helpers.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.AdvertisingRewardEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray
import org.json.JSONObject

class ResAdvertisingReward internal constructor() : EnvelopeSuccess() {

    /**
     * Only makeBody adds to this list, and it appends without clearing, so the list holds whatever
     * earlier calls added plus the new entries.
     */
    var rewardList: MutableList<AdvertisingRewardEntity> = mutableListOf()
        private set

    override fun makeBody(responseValue: String) {
        // The JSONArray constructor throws if the text is not an array. The until helper passes
        // elements to the lambda as JSONObject. The reward amount comes from the "rewardCash" key
        // and the time from "lastUpdateDateTime".
        JSONArray(responseValue).until { jsonObject: JSONObject ->
            rewardList.add(
                AdvertisingRewardEntity(
                    postbackID = jsonObject.toStringValue("postbackID"),
                    title = jsonObject.toStringValue("title"),
                    reward = jsonObject.toIntValue("rewardCash"),
                    actionName = jsonObject.toStringValue("actionName"),
                    rewardDateTime = jsonObject.toDateTimeValue("lastUpdateDateTime")
                )
            )
        }
    }
}
