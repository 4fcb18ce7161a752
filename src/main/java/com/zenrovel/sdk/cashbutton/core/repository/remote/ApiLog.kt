/*
 * Sends crash reports and events to the log endpoints by building an Envelope and enqueueing it
 * with a ResVoid callback. Both methods read userID from PrefRepository.Account rather than from
 * AppConstants.Account. postCrash uses basic authorization and postLog uses bearer.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.json.JSONObject

internal object ApiLog {
    fun postCrash(message: String, stackTrace: String, response: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/log/crash",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = PrefRepository.Account.userID
                this["message"] = message
                this["stackTrace"] = stackTrace
            }
        ).enqueue(clazz = ResVoid::class.java, response = response)
    }

    /**
     * eventParams defaults to a new empty JSONObject created on each call, so omitted params go
     * out as "{}".
     */
    fun postLog(
        eventKey: String,
        eventParams: JSONObject = JSONObject(),
        response: IEnvelopeCallback<in ResVoid>,
    ) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/log/event",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = PrefRepository.Account.userID
                this["eventKey"] = eventKey
                // The params are flattened to compact JSON text. A JSONObject holding a=1 is sent
                // as the string {"a":1} inside the body, not as a nested map.
                this["eventParams"] = eventParams.toString()
            }
        ).enqueue(clazz = ResVoid::class.java, response = response)
    }
}
