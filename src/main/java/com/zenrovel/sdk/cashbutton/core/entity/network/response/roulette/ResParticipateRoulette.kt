/*
 * Holds the outcome of joining a roulette. makeBody copies the reward ID, grade and text from a
 * JSON object and derives the win flag from the grade.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResParticipateRoulette : EnvelopeSuccess() {
    lateinit var rewardID: String
        private set
    var rewardGrade : Int = 0
        private set
    lateinit var rewardText: String
        private set
    var isWin: Boolean = false
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let {
            this.rewardID = it.toStringValue("rewardID")
            this.rewardGrade = it.toIntValue("rewardGrade")
            this.rewardText = it.toStringValue("rewardText")
            // Only grade 1 counts as a win: grade 1 gives true and grade 2 gives false.
            this.isWin = this.rewardGrade == 1
        }
    }

    /**
     * Reads lateinit fields, so calling it before makeBody throws.
     */
    override fun toString(): String = "{ rewardID: ${this.rewardID}, rewardText: ${this.rewardText}, isWin: ${this.isWin} }"
}
