/*
 * Wraps the app-level endpoints (reporting and checking the install referrer, reading settings,
 * loading the dashboard) as one-call functions. Each function builds an Envelope and enqueues it
 * with the response class and the caller's callback. None of them return a value, so results reach
 * the caller only through the IEnvelopeCallback passed in. All four requests use BASIC
 * authorization. They read CashButtonConfig.appID, plus device or account identifiers from
 * AppConstants, at call time, so those must be set before calling.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppSettingKey
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import org.json.JSONObject

internal object ApiApp {
    /**
     * The in-projection lets a callback typed for any supertype of ResVoid be passed here, for
     * example an IEnvelopeCallback<Any>.
     */
    fun postReferrer(referrerJson: JSONObject, response: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            urlPath = "/app/referrer",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "uniqueID" to AppConstants.Device.androidID,
                "installReferrer" to referrerJson,
            )
        ).enqueue(resultClazz = ResVoid::class.java, callback = response)
    }

    /**
     * Sends the same appID and uniqueID pair as postReferrer, so both requests identify the same
     * device.
     */
    fun getReferrerCheck(response: IEnvelopeCallback<in ResReferrer>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/app/referrer/check",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "uniqueID" to AppConstants.Device.androidID
            ),
        ).enqueue(resultClazz = ResReferrer::class.java, callback = response)
    }

    /**
     * key defaults to AppSettingKey.ALL, so getSettings(response = cb) asks for every setting;
     * whatever key.get() returns is sent under "keys".
     */
    fun getSettings(key: AppSettingKey = AppSettingKey.ALL, response: IEnvelopeCallback<in ResSettings>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/app/settings",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "keys" to key.get()
            ),
        ).enqueue(ResSettings::class.java, response)
    }

    /**
     * Unlike the other three requests here, this one identifies the caller by
     * AppConstants.Account.userID rather than by the device ID.
     */
    fun getDashboard(response: IEnvelopeCallback<in ResDashboard>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/app/dashboard",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
            ),
        ).enqueue(resultClazz = ResDashboard::class.java, callback = response)
    }
}
