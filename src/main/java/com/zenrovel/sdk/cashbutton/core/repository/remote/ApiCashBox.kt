/*
 * Wraps the cash-box endpoints: a GET for the user's box state and a POST that uses the box. Each
 * is a BEARER-authorized Envelope whose body is the app ID and the user ID from
 * PrefRepository.Account, read at call time. The response arrives through the callback passed in,
 * and its in-projection also accepts callbacks typed for a supertype.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiCashBox {
    fun getCashBoxUser(response: IEnvelopeCallback<in ResCashBoxUser>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/cashbox/user",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to PrefRepository.Account.userID,
            )
        ).enqueue(resultClazz = ResCashBoxUser::class.java, callback = response)
    }

    /**
     * Sends the same body as getCashBoxUser; only the method, the path and the response type
     * differ.
     */
    fun postCashBoxUse(response: IEnvelopeCallback<in ResCashBoxUse>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            urlPath = "/cashbox/use",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to PrefRepository.Account.userID
            )
        ).enqueue(resultClazz = ResCashBoxUse::class.java, callback = response)
    }

}
