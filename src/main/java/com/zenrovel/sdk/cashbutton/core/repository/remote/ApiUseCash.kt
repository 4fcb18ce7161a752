/*
 * Builds and enqueues the item-pick requests plus one category request: a single item, a filtered
 * item list, winners, use-cash tabs and placing a pick. Each method assembles an argument map,
 * wraps it in a new Envelope with feature version 1.0.0, and calls enqueue with the response class
 * and the callback. getPickItems and getPickWinners build their maps step by step, so optional
 * filters appear only when they are given. appID is read from CashButtonConfig on every call.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Item-pick endpoints. The browsing calls use BASIC authorization. Only postPick, which sends the
 * account's userID, uses BEARER.
 */
// The pick screens name this object ApiItemPick.
internal typealias ApiItemPick = ApiUseCash

internal object ApiUseCash {
    fun getPickItem(
        pickItemID: String,
        response: IEnvelopeCallback<ResPickItem>
    ) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/itempick/pickitem",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "pickItemID" to pickItemID
            )
        ).enqueue(ResPickItem::class.java, response)
    }

    fun getPickItems(
        category: String? = null,
        pickType: ItemPickType? = null,
        callback: IEnvelopeCallback<ResPickItems>
    ) {
        // The map is typed String to Any so the optional entries can be added later. Its values
        // must be non-null, which is why the nullable filters pass through let.
        val queryArgs = hashMapOf<String, Any>(
            "appID" to CashButtonConfig.appID
        )

        // A null filter leaves its key out of the map entirely. For example, pickType null and
        // category "c1" give appID plus categoryID "c1" and no type key. A non-null pickType adds
        // its value under type.
        pickType?.let { queryArgs.put("type", it.value) }
        category?.let { queryArgs.put("categoryID", it) }

        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/itempick/pickitems",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            queryArgs
        ).enqueue(ResPickItems::class.java, callback)
    }

    fun getPickWinners(
        that: String? = null,
        startIndex: Int = 0,
        endIndex: Int = 50,
        callback: IEnvelopeCallback<ResPickWinners>
    ) {
        // startIndex is sent under offset and endIndex is sent unchanged under limit, so the
        // defaults request offset 0 with limit 50.
        val queryArgs = hashMapOf<String, Any>(
            "appID" to CashButtonConfig.appID,
            "offset" to startIndex,
            "limit" to endIndex
        )

        // pickItemID is added only when that is non-null. Otherwise the winner query carries just
        // appID, offset and limit.
        that?.let { queryArgs.put("pickItemID", it) }

        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/itempick/pick/winner",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            queryArgs
        ).enqueue(ResPickWinners::class.java, callback)
    }

    /**
     * Targets the /app/useCategories feature instead of an itempick one and sends only appID. Its
     * callback is typed to ResVoid.
     */
    fun getUseCashTabs(response: IEnvelopeCallback<ResVoid>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/app/useCategories",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    fun postPick(
        pickItemID: String,
        response: IEnvelopeCallback<ResPick>
    ) {
        Envelope(
            method = Envelope.MethodType.POST,
            feature = "/itempick/pick",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "pickItemID" to pickItemID
            )
        ).enqueue(ResPick::class.java, response)
    }
}
