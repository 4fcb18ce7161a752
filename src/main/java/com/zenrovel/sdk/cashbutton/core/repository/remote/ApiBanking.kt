/*
 * Wraps the banking endpoints: the bank list, the user's product, a real-name check and a
 * transfer. Each function builds one Envelope and enqueues it with the matching response class and
 * the caller's callback. The bank list and the real-name check use BASIC authorization, while
 * product and transfer use BEARER. The real-name and transfer requests take their body maps from
 * the request objects' getBodyArgs() instead of building them here.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResProductEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiBanking {
    /**
     * No bodyArgs are given, so this code attaches no app ID or user ID to the request.
     */
    fun getBanks(response: IEnvelopeCallback<in ResBanksEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/banking/banks",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
        ).enqueue(resultClazz = ResBanksEntity::class.java, callback = response)
    }

    /**
     * Product lookup is tied to a user: it is sent with BEARER authorization and the userID from
     * AppConstants.Account.
     */
    fun getProduct(callback: IEnvelopeCallback<in ResProductEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/banking/product",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID
            ),
        ).enqueue(resultClazz = ResProductEntity::class.java, callback = callback)
    }

    /**
     * The body depends entirely on ReqRealName.getBodyArgs(), and this function adds no
     * identifiers of its own.
     */
    fun getRealName(reqEntity: ReqRealName, response: IEnvelopeCallback<in ResRealNameEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/banking/realname",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            bodyArgs = reqEntity.getBodyArgs(),
        ).enqueue(resultClazz = ResRealNameEntity::class.java, callback = response)
    }

    /**
     * The transfer is a POST under BEARER authorization. Every field it sends, identifiers
     * included, must come from ReqTransfer.getBodyArgs().
     */
    fun postTransfer(requestData: ReqTransfer, callback: IEnvelopeCallback<in ResTransferEntity>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            urlPath = "/banking/transfer",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = requestData.getBodyArgs(),
        ).enqueue(resultClazz = ResTransferEntity::class.java, callback = callback)
    }
}
