/*
 * Wraps the mission endpoints. All four methods build an Envelope with bearer authorization,
 * appID, userID from AppConstants.Account and missionID from
 * AppConstants.Setting.Mission.attendance, then enqueue it expecting ResMission. They differ in
 * path, HTTP method and version: the popup query uses "1.0.0" and the rest use "1.1.0".
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiMission {
    fun getMissionUserPopup(response: IEnvelopeCallback<in ResMission>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/mission/user/popup",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                // The mission is never a parameter here. Pointing these calls at another mission
                // means changing AppConstants.Setting.Mission.attendance, which every method in
                // this object reads.
                this["missionID"] = AppConstants.Setting.Mission.attendance
            }
        ).enqueue(clazz = ResMission::class.java, response = response)
    }

    /**
     * Sends the same body as getMissionUserPopup, but on a different path and with version
     * "1.1.0"; both reply with ResMission.
     */
    fun getUser(response: IEnvelopeCallback<in ResMission>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/mission/user",
            versionName = "1.1.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                this["missionID"] = AppConstants.Setting.Mission.attendance
            }
        ).enqueue(clazz = ResMission::class.java, response = response)
    }

    /**
     * Posts the same three fields as getUser. The reply is again typed as ResMission rather than
     * ResVoid.
     */
    fun postAction(response: IEnvelopeCallback<in ResMission>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/mission/action",
            versionName = "1.1.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                this["missionID"] = AppConstants.Setting.Mission.attendance
            }
        ).enqueue(clazz = ResMission::class.java, response = response)
    }

    /**
     * The only method here with a caller-supplied value: giveID is added next to the fixed
     * missionID.
     */
    fun postGive(giveID: String, response: IEnvelopeCallback<in ResMission>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/mission/reward/give",
            versionName = "1.1.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                this["giveID"] = giveID
                this["missionID"] = AppConstants.Setting.Mission.attendance
            }
        ).enqueue(clazz = ResMission::class.java, response = response)
    }
}
