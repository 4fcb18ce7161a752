/*
 * Wraps a single endpoint that fetches client events. It is one BEARER-authorized GET whose body
 * holds the configured app ID and the account user ID. The request is enqueued with ResEvent as
 * the response type, and the caller's callback receives the result.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.ResEvent
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiClient {
    fun getEvent(response: IEnvelopeCallback<in ResEvent>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/client/event",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID
            ),
        ).enqueue(resultClazz = ResEvent::class.java, callback = response)
    }
}
