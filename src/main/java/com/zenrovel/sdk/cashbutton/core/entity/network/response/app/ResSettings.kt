/*
 * Parses a settings response body, which must be a JSON object, into one JSONObject property per
 * settings section, leaving each section unparsed for callers to read. makeBody fills every
 * property in a single pass, and each property holds whatever toJSONObjectValue returns for its
 * key, null included. Before makeBody runs, every property is null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResSettings : EnvelopeSuccess() {
    var appInfo: JSONObject? = null
        private set
    var buttonRefresh: JSONObject? = null
        private set
    var slideAD: JSONObject? = null
        private set
    var popAD: JSONObject? = null
        private set
    var invite: JSONObject? = null
        private set
    var cashWithdraw: JSONObject? = null
        private set
    var ticket: JSONObject? = null
        private set
    var cashTicket: JSONObject? = null
        private set
    var cashRvTicket: JSONObject? = null
        private set
    var adNetwork: JSONObject? = null
        private set
    var adPlacement: JSONObject? = null
        private set
    var mission: JSONObject? = null
        private set
    var cashBox: JSONObject? = null
        private set
    var poppopBox: JSONObject? = null
        private set
    var attendanceBox: JSONObject? = null
        private set
    var notificationBar: JSONObject? = null
        private set
    /**
     * Unlike the properties above it, this one and the next four have public setters, so code
     * outside this class can replace them after parsing.
     */
    var offerwall: JSONObject? = null
    var bubbleTip: JSONObject? = null
    var news: JSONObject? = null
    var tutorial: JSONObject? = null
    var snooze: JSONObject? = null
    var rewardBanner: JSONObject? = null
        private set

    override fun makeBody(responseValue: String) {

        // apply makes the parsed root the receiver, so this refers to the JSON object, and the
        // properties must be reached through this@ResSettings.
        JSONObject(responseValue).apply {

            this@ResSettings.appInfo = this.toJSONObjectValue("appInfo")
            this@ResSettings.buttonRefresh = this.toJSONObjectValue("buttonRefresh")
            this@ResSettings.slideAD = this.toJSONObjectValue("slideAD")
            this@ResSettings.popAD = this.toJSONObjectValue("popAD")
            this@ResSettings.invite = this.toJSONObjectValue("invite")
            this@ResSettings.cashWithdraw = this.toJSONObjectValue("cashWithdraw")

            this@ResSettings.ticket = this.toJSONObjectValue("ticket")
            // cashTicket and cashRvTicket are read from the cash and cashVideo objects nested
            // inside ticket, so ticket has to be assigned first; the safe call leaves both null
            // when ticket is null.
            this@ResSettings.cashTicket = this@ResSettings.ticket?.toJSONObjectValue("cash")
            this@ResSettings.cashRvTicket = this@ResSettings.ticket?.toJSONObjectValue("cashVideo")
            // adNetwork and adPlacement both come from the root advertise object, which is looked
            // up once for each of them and has no property of its own.
            this@ResSettings.adNetwork = this.toJSONObjectValue("advertise")?.toJSONObjectValue("network")
            this@ResSettings.adPlacement = this.toJSONObjectValue("advertise")?.toJSONObjectValue("placement")

            this@ResSettings.mission = this.toJSONObjectValue("mission")
            this@ResSettings.cashBox = this.toJSONObjectValue("cashBox")
            this@ResSettings.poppopBox = this.toJSONObjectValue("poppopBox")
            this@ResSettings.attendanceBox = this.toJSONObjectValue("attendanceBox")

            this@ResSettings.notificationBar = this.toJSONObjectValue("notificationBar")
            this@ResSettings.offerwall = this.toJSONObjectValue("offerwall")
            this@ResSettings.bubbleTip = this.toJSONObjectValue("bubbleTip")
            this@ResSettings.news = this.toJSONObjectValue("news")
            this@ResSettings.tutorial = this.toJSONObjectValue("tutorial")

            this@ResSettings.snooze = this.toJSONObjectValue("snooze")
            this@ResSettings.rewardBanner = this.toJSONObjectValue("rewardBanner")
        }
    }
}
