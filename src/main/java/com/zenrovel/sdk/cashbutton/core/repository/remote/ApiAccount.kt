/*
 * Wraps each user-account endpoint of the backend in one call. Every method builds an Envelope
 * from an HTTP method, a path, API version 1.0.0, an authorization type and an argument map, then
 * enqueues it with the response class its callback is typed for. Nothing is stored here. The
 * argument maps read CashButtonConfig.appID, AppConstants.Account.userID,
 * AppConstants.Device.androidID and PrefRepository.Account.termsType at the moment a method is
 * called, so those values must already be set. The two login methods are the only ones sent with
 * BASIC authorization; every other request uses BEARER.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * Stateless singleton: callers pick the endpoint by method and get results only through the
 * IEnvelopeCallback they pass. The `in` variance on that parameter lets a callback typed for a
 * supertype of the response class be passed.
 */
internal object ApiAccount {
    /**
     * Passes no argument map, so neither appID nor userID goes with this request, unlike most
     * calls here.
     */
    fun getMe(response: IEnvelopeCallback<in ResUserMe>) {
        // /user/me
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/user/me",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER
        ).enqueue(ResUserMe::class.java, response)
    }

    /**
     * Sends the nickname to check as a GET argument together with appID; the response is decoded
     * as ResVoid.
     */
    fun getNickname(nickname: String, callback: IEnvelopeCallback<in ResVoid>) {
        // /user/nickname
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/user/nickname",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "nickname" to nickname
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Sends only appID and decodes the reply as ResTokenVerify.
     */
    fun getToken(response: IEnvelopeCallback<in ResTokenVerify>) {
        // /user/token
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/user/token",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
            )
        ).enqueue(ResTokenVerify::class.java, response)
    }

    /**
     * Takes no parameters because the user and the terms type both come from shared state, so
     * AppConstants.Account.userID and PrefRepository.Account.termsType must hold the intended
     * values before this is called.
     */
    fun postAgreement(response: IEnvelopeCallback<in ResVoid>) {
        //user/userTerms
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/user/userTerms",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "type" to PrefRepository.Account.termsType
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * deviceADID is put in the map as given, even when empty, whereas getRewardCPC in the
     * advertising calls leaves out an empty one.
     */
    fun postDeviceADID(deviceADID: String, response: IEnvelopeCallback<in ResVoid>) {
        // /user/deviceADID
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/user/deviceADID",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "deviceADID" to deviceADID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * The body comes entirely from ReqUserLink.getBodyArgs(), so appID and userID are sent only if
     * that request object adds them.
     */
    fun postLink(param: ReqUserLink, callback: IEnvelopeCallback<in ResUserLink>) {
        // /user/link
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/user/link",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = param.getBodyArgs()
        ).enqueue(ResUserLink::class.java, callback)
    }

    /**
     * Sends the phone number with appID but without userID.
     */
    fun postRecovery(recoveryPhoneNumber: String, callback: IEnvelopeCallback<in ResUserRecovery>) {
        // /user/recovery
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/user/recovery",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "phone" to recoveryPhoneNumber,
            )
        ).enqueue(ResUserRecovery::class.java, callback)
    }

    /**
     * birthDate is passed through as a string with no format check in this method.
     */
    fun postUserAge(birthDate: String, response: IEnvelopeCallback<in ResVoid>) {
        // /user/age
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/user/age",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "birthDate" to birthDate
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * Marks the provider as GUEST and sends AppConstants.Device.androidID under the key
     * appInstanceID, using BASIC rather than BEARER authorization.
     */
    fun putLoginByGuest(response: IEnvelopeCallback<in ResUserLogin>) {
        // /user/login
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiPath = "/user/login",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "provider" to UserProviderType.GUEST.value,
                "appInstanceID" to AppConstants.Device.androidID
            )
        ).enqueue(ResUserLogin::class.java, response)
    }

    /**
     * Same path and BASIC authorization as putLoginByGuest, but the provider is RECOVERY and
     * recoveryCode is sent in place of appInstanceID.
     */
    fun putLoginByRecovery(recoveryCode: String, response: IEnvelopeCallback<in ResUserLogin>) {
        // /user/login
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiPath = "/user/login",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "provider" to UserProviderType.RECOVERY.value,
                "recoveryCode" to recoveryCode
            )
        ).enqueue(ResUserLogin::class.java, response)
    }

    /**
     * Sends no arguments; only the bearer authorization goes with the request.
     */
    fun putLogout(response: IEnvelopeCallback<in ResVoid>) {
        // /user/logout
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiPath = "/user/logout",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * Same path as getMe but with PUT, and the body comes wholly from ReqUser.getBodyArgs().
     */
    fun putMe(request: ReqUser, envelopeCallback: IEnvelopeCallback<in ResVoid>) {
        // /user/me
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiPath = "/user/me",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = request.getBodyArgs()
        ).enqueue(ResVoid::class.java, envelopeCallback)
    }

    /**
     * Sends the Android ID under the key deviceID, while putLoginByGuest sends the same value as
     * appInstanceID.
     */
    fun putWithDraw(response: IEnvelopeCallback<in ResVoid>) {
        // /user/withdraw
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiPath = "/user/withdraw",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "deviceID" to AppConstants.Device.androidID
            )
        ).enqueue(ResVoid::class.java, response)
    }
}
