/*
 * Wraps the invite endpoints: each method builds an Envelope and enqueues it with the response
 * class and callback. getInvite uses basic authorization and sends only appID, while the other two
 * use bearer authorization. getInviting takes appID and userID from its arguments instead of from
 * the global config and account values.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import java.util.Locale

internal object ApiInvite {
    fun getInvite(response: IEnvelopeCallback<in ResInvite>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/invite",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
            }
        ).enqueue(clazz = ResInvite::class.java, response = response)
    }

    /**
     * Despite the get prefix this method posts. The body is built only from the given arguments,
     * so a caller can send a pair other than the current config and account values.
     */
    fun getInviting(appID: String, userID: String, response: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/invite/inviting",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = appID
                this["userID"] = userID
            }
        ).enqueue(clazz = ResVoid::class.java, response = response)
    }

    /**
     * callerId travels under the inviteCode key, alongside the current appID and userID.
     */
    fun postInviteUser(callerId: String, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/invite/user",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = AppConstants.Account.userID
                // Upper-cased with the root locale, so "abc12" is sent as "ABC12". Case
                // mapping does not depend on the device locale.
                this["inviteCode"] = callerId.uppercase(Locale.ROOT)
            }
        ).enqueue(clazz = ResVoid::class.java, response = callback)
    }
}
