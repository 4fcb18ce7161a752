/*
 * Parses a mission response body into read-only properties. makeBody reads the object returned by
 * ResponseValueReader.read and copies its scalar fields. It turns each userMissionState element
 * into a ResUserMissionStateEntity appended to missionStates, and sets rewardMessage only when
 * that key exists. Every setter is private, so makeBody is the only writer shown.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.mission

import androidx.appcompat.ResponseValueReader

import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item.ResUserMissionStateEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONException

class ResMission : EnvelopeSuccess() {

    /**
     * Because these two are lateinit, reading actionID or actionValue before makeBody has assigned
     * them throws UninitializedPropertyAccessException.
     */
    lateinit var actionID: String
        private set
    lateinit var actionValue: String
        private set

    var isComplete: Boolean = false
        private set

    var participateDateTime: DateTime? = null
        private set

    var show: Boolean = false
        private set

    /**
     * This list is only appended to and never cleared, so each makeBody call adds its entries
     * after any already held.
     */
    var missionStates: MutableList<ResUserMissionStateEntity> = ArrayList()
        private set

    var rewardMessage: String = ""
        private set

    var noticeID: String = ""
        private set

    var popupImgUrl: String = ""
        private set

    @Throws(JSONException::class)
    override fun makeBody(responseBody: String) {
        ResponseValueReader.read(responseBody, "responseValue", responseBody).also { responseObject ->
            this.actionID = responseObject.toStringValue("actionID")
            this.actionValue = responseObject.toStringValue("actionValue")
            this.popupImgUrl = responseObject.toStringValue("popupImgUrl")
            this.noticeID = responseObject.toStringValue("noticeID")
            this.isComplete = responseObject.toBooleanValue("isComplete")
            // This read passes false as a second argument, unlike the isComplete read.
            this.show = responseObject.toBooleanValue("show", false)
            this.participateDateTime = responseObject.toDateTimeValue("participateDateTime")
            val userMissionState = responseObject.toJSONArrayValue("userMissionState")
            // With the safe call, a null from toJSONArrayValue adds no entries and missionStates
            // keeps its prior contents.
            userMissionState?.until { it ->
                this.missionStates.add(
                    ResUserMissionStateEntity(
                        it.toStringValue("giveID"),
                        it.toStringValue("missionActionValue"),
                        it.toStringValue("itemName"),
                        it.toBooleanValue("isDone"),
                        it.toBooleanValue("isRewardGived")
                    )
                )
            }
            // The has() guard means a response without rewardMessage leaves the field at "" or at
            // a value from an earlier parse.
            if (responseObject.has("rewardMessage"))
                this.rewardMessage = responseObject.toStringValue("rewardMessage")
        }
    }
}
