/*
 * Wraps the cash endpoints: history, balance, the button (read and post) and spending cash. Every
 * request uses BEARER authorization and is enqueued with its response class and the caller's
 * callback, through which alone results arrive. All functions except getHistory build their body
 * from CashButtonConfig.appID and AppConstants.Account.userID, both read at call time.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ReqCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiCash {
    /**
     * This is the only endpoint here requested with versionCode "1.1.0". Its body comes wholly
     * from ReqCashHistory.getBodyArgs().
     */
    fun getHistory(reqEntity: ReqCashHistory, response: IEnvelopeCallback<in ResCashHistory>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/cash/history",
            versionCode = "1.1.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = reqEntity.getBodyArgs(),
        ).enqueue(resultClazz = ResCashHistory::class.java, callback = response)
    }

    /**
     * Sends the same appID and userID body as the button requests, but expects ResCashBalance
     * instead of ResCoinBalance.
     */
    fun getBalance(response: IEnvelopeCallback<in ResCashBalance>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/cash/balance",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID
            ),
        ).enqueue(resultClazz = ResCashBalance::class.java, callback = response)
    }

    /**
     * GET and POST on /cash/button send the same body and expect the same ResCoinBalance type, so
     * only the HTTP method tells them apart.
     */
    fun getButton(response: IEnvelopeCallback<in ResCoinBalance>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/cash/button",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID
            ),
        ).enqueue(resultClazz = ResCoinBalance::class.java, callback = response)
    }

    /**
     * Each call builds a new Envelope, so two calls enqueue two independent POST requests.
     */
    fun postButton(response: IEnvelopeCallback<in ResCoinBalance>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            urlPath = "/cash/button",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID
            ),
        ).enqueue(resultClazz = ResCoinBalance::class.java, callback = response)
    }

    /**
     * cash, subType and description are placed in the body unchanged, next to appID and userID.
     * For example, postUse(100, 2, "x", cb) sends cash=100, subType=2 and description="x".
     */
    fun postUse(cash: Int, subType: Int, description: String, response: IEnvelopeCallback<in ResCashUse>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            urlPath = "/cash/use",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "cash" to cash,
                "subType" to subType,
                "description" to description
            ),
        ).enqueue(resultClazz = ResCashUse::class.java, callback = response)
    }
}
