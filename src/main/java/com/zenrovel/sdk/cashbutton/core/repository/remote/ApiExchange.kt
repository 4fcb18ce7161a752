/*
 * Wraps the shop exchange endpoints: listing exchange items and exchanging one. The list is a
 * BASIC-authorized GET carrying only the app ID, and the exchange is a BEARER-authorized POST.
 * Each is enqueued with its response class and the caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiExchange {
    fun getList(response: IEnvelopeCallback<in ResExchangeListEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/shop/exchange/list",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            bodyArgs = hashMapOf("appID" to CashButtonConfig.appID),
        ).enqueue(resultClazz = ResExchangeListEntity::class.java, callback = response)
    }

    /**
     * The body holds only exchangeItemID. Unlike getList, no app ID or user ID is added here.
     */
    fun postExchange(exchangeItemID: String, response: IEnvelopeCallback<in ResExchangeTransferEntity>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            urlPath = "/shop/exchange",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf("exchangeItemID" to exchangeItemID),
        ).enqueue(resultClazz = ResExchangeTransferEntity::class.java, callback = response)
    }
}
