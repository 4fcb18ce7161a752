/*
 * Wraps the two PopPopBox endpoints, a GET on /poppopbox/user and a POST on /poppopbox/use. Each
 * builds an Envelope with bearer authorization and enqueues it with its own response class and
 * callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiPopPopBox {
    fun getPopPopBoxUser(response: IEnvelopeCallback<in ResPopPopBoxUser>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            requestPath = "/poppopbox/user",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                // userID comes from PrefRepository.Account, as in ApiLog, not from the
                // AppConstants.Account used by the inventory, mission and news requests.
                this["userID"] = PrefRepository.Account.userID
            }
        ).enqueue(clazz = ResPopPopBoxUser::class.java, response = response)
    }

    /**
     * Sends the same two fields as getPopPopBoxUser; only the method, the path and the reply type
     * ResPopPopBoxUse differ.
     */
    fun postPopPopBoxUse(response: IEnvelopeCallback<in ResPopPopBoxUse>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            requestPath = "/poppopbox/use",
            versionName = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            body = hashMapOf<String, Any>().apply {
                this["appID"] = CashButtonConfig.appID
                this["userID"] = PrefRepository.Account.userID
            }
        ).enqueue(clazz = ResPopPopBoxUse::class.java, response = response)
    }
}
