/*
 * Wraps the inventory endpoints as one-call request builders. Each method fills an Envelope with
 * an HTTP method, a path, version "1.0.0", bearer authorization and a body map, then calls enqueue
 * with the response class and the caller's callback. Every body carries appID from
 * CashButtonConfig and userID from AppConstants.Account. These are read when the method runs, so
 * the values in force at that moment are the ones sent. No method returns a value or keeps state
 * between calls; results reach the caller only through the callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Holds no fields; each call reads the config and account values afresh and builds a new body map.
 */
internal object ApiInventory {
    /**
     * Looks up one item by storeID. The callback is declared with `in`, so a callback written for
     * a supertype of ResInventoryItem is accepted too.
     */
    fun getItem(storeID: String, callback: IEnvelopeCallback<in ResInventoryItem>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/inventory/item",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                // The map's value type is non-null Any, so appID, userID and every argument put
                // here must be non-null at the type level; the same holds in each method below.
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                this["storeID"] = storeID
            }
        ).enqueue(clazz = ResInventoryItem::class.java, response = callback)
    }

    fun getItems(response: IEnvelopeCallback<in ResInventoryItems>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/inventory/items",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                // type goes as the string "1", while getTicket and postTicket put giveType as an
                // Int, so the two travel as different value types in the body.
                this["type"] = "1"
            }
        ).enqueue(clazz = ResInventoryItems::class.java, response = response)
    }

    /**
     * Reads ticket data for one item with GET on the same path that postTicket posts to. giveType
     * defaults to 1 when omitted, e.g. getTicket("x", response = cb) sends giveType 1.
     */
    fun getTicket(itemID: String, giveType: Int = 1, response: IEnvelopeCallback<in ResTicket>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/inventory/item/ticket",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                this["itemID"] = itemID
                this["giveType"] = giveType
            }
        ).enqueue(clazz = ResTicket::class.java, response = response)
    }

    fun getTicketCount(itemID: Array<String>, response: IEnvelopeCallback<in ResTicketCount>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/inventory/item/ticket/count",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                // joinToString uses its default separator ", ", so arrayOf("a", "b") is sent as
                // the single string "a, b", with a space after the comma, rather than as a list.
                this["itemIDs"] = itemID.joinToString()
            }
        ).enqueue(clazz = ResTicketCount::class.java, response = response)
    }

    fun postTicket(placementID: String, giveType: Int = 1, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/inventory/item/ticket",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                // The placementID argument is sent under the itemID key, the same key getTicket
                // uses on this path.
                this["itemID"] = placementID
                this["giveType"] = giveType
            }
        ).enqueue(clazz = ResVoid::class.java, response = callback)
    }

    /**
     * putItemUse and putItemUseComplete send identical bodies and differ only in path. Both expect
     * ResVoid as the reply type.
     */
    fun putItemUse(storeID: String, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            requestPath = "/inventory/item/use",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                this["storeID"] = storeID
            }
        ).enqueue(clazz = ResVoid::class.java, response = callback)
    }

    fun putItemUseComplete(storeID: String, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            requestPath = "/inventory/item/use/complete",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                this["storeID"] = storeID
            }
        ).enqueue(clazz = ResVoid::class.java, response = callback)
    }
}
