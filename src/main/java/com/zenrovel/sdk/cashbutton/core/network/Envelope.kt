/*
 * Describes one call to the reward API and sends it through EnvelopeTask. A constructor fixes the
 * HTTP method, path, accept-version value, authorization scheme, and optional extra headers and
 * body. enqueue then prefixes the path with the base URL from getBaseServerUrl, builds headers
 * with makeHeaders, and passes both to EnvelopeTask.execute with the body, the response class and
 * the caller's callback. The base URL, config-derived headers and access token are all read inside
 * enqueue, so config or token changes made after construction still reach the request. FailureType
 * and the FAILURE_* strings name outcomes, but nothing in this file sets them.
 */
package com.zenrovel.sdk.cashbutton.core.network

import android.os.Build
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.extension.toBase64

/**
 * argsHeader is merged after the defaults, so its keys replace any default header with the same
 * name, Authorization included; argsBody goes to EnvelopeTask untouched.
 */
class Envelope(
    method: MethodType = MethodType.GET,
    feature: String,
    featureVersion: String,
    authorizationType: AuthorizationType,
    private val argsHeader: HashMap<String, String>? = null,
    private val argsBody: HashMap<String, out Any?>? = null
) {
    /**
     * Constructor values kept under new names: feature is the path appended to the base URL, and
     * featureVersion is sent as the accept-version header.
     */
    private val requestMethod = method
    private val requestUrl = feature
    private val acceptVersion = featureVersion
    private val authType = authorizationType

    // The Api objects name the same four values in three other ways.
    constructor(methodType: MethodType, apiPath: String, apiVersion: String, authorizationType: AuthorizationType, args: HashMap<String, out Any?>? = null) :
            this(methodType, apiPath, apiVersion, authorizationType, null, args)

    /**
     * Like the other secondary constructors, this passes null for argsHeader, so extra headers can
     * be given only through the primary constructor.
     */
    constructor(authorizationType: AuthorizationType, methodType: MethodType, urlPath: String, versionCode: String, bodyArgs: HashMap<String, out Any?>? = null) :
            this(methodType, urlPath, versionCode, authorizationType, null, bodyArgs)

    constructor(requestPath: String, versionName: String, methodType: MethodType, authorizationType: AuthorizationType, body: HashMap<String, out Any?>? = null) :
            this(methodType, requestPath, versionName, authorizationType, null, body)

    /**
     * Category stored in EnvelopeFailure; the EnvelopeKt helpers skip any dialog or toast for
     * INSPECTION.
     */
    enum class FailureType {
        ERROR, UNAUTHENTICATED, FORBIDDEN, INSPECTION
    }

    companion object {
        const val FAILURE_PARSING = "envelope-failure:parsing"
        const val FAILURE_MALFORMED_URL = "envelope-failure:malformed-url"
        const val FAILURE_HOST_UNKNOWN = "envelope-failure:host-unknown"
        const val FAILURE_SOCKET_TIMEOUT = "envelope-failure:socket-timeout"
        const val FAILURE_IO = "envelope-failure:io"
        const val FAILURE_SSL_HANDSHAKE = "envelope-failure:ssl-handshake"
        const val FAILURE_BODY_EMPTY = "envelope-failure:body-empty"
        const val FAILURE_UNKNOWN = "envelope-failure:unknown"
        const val FAILURE_UNAUTHENTICATED = "envelope-failure:unauthenticated"
        const val FAILURE_FORBIDDEN = "envelope-failure:forbidden"
        const val FAILURE_INSPECTION = "envelope-failure:inspection"
    }

    /**
     * request method
     */
    enum class MethodType(val value: String) {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        DELETE("DELETE")
    }

    /**
     * encode type
     */
    enum class EncodeType(val value: String) {
        UTF8("UTF-8")
    }

    /**
     * authorize type
     */
    enum class AuthorizationType(val value: String) {
        /**
         * These lowercase values are not used for the header; makeHeaders writes its own "Basic "
         * and "bearer " prefixes.
         */
        BASIC("basic"),
        BEARER("bearer")
    }

    /**
     * make Server Url
     */
    private fun getBaseServerUrl(): String {
        return when {
            // A null or empty appApiName uses the fixed default host; otherwise the name is
            // substituted as the leading subdomain of the same domain.
            CashButtonConfig.appApiName.isNullOrEmpty() -> "https://api.reward.example"
            else -> String.format("https://%s.reward.example", CashButtonConfig.appApiName)
        }
    }

    /**
     * make header
     */
    private fun makeHeaders(): HashMap<String, String> {

        val headers = hashMapOf(
            "x-app-id" to CashButtonConfig.appID,
            "x-device-os" to "android",
            "x-device-hashcode" to AppConstants.Device.androidID,
            "x-device-market" to when (CashButtonConfig.partnerAppInfo.appPackageName == "com.zenrovel.aos.haru.onestore") {
                true -> AppMarketType.ONESTORE.value
                else -> CashButtonConfig.appMarketType.value
            },
            "x-device-os-version" to Build.VERSION.SDK_INT.toString(),
            "x-device-model" to "${Build.MODEL}:${Build.MANUFACTURER}",
            "x-device-maintenance" to if (CashButtonConfig.appDeveloper) "1" else "0",
            "x-app-version-code" to "55",
            "x-app-version-name" to "1.5.12",
            "x-app-partner-package" to CashButtonConfig.partnerAppInfo.appPackageName,
            "x-app-partner-version-code" to CashButtonConfig.partnerAppInfo.appVersionCode,
            "x-app-partner-version-name" to CashButtonConfig.partnerAppInfo.appVersionName,
            "x-app-service-name" to "CashButton",
            "accept-version" to acceptVersion,
            "Content-Type" to "application/json"
        )

        // The when covers both enum values, so Authorization is always set: BASIC sends
        // appID:appSecret through toBase64 after "Basic ", and BEARER sends the access token
        // current at enqueue time.
        when (authType) {
            AuthorizationType.BASIC -> headers["Authorization"] = String.format(
                "Basic %s", "${CashButtonConfig.appID}:${CashButtonConfig.appSecret}".toBase64
            )
            AuthorizationType.BEARER -> headers["Authorization"] = "bearer ${AppConstants.Account.accessToken}"
        }

        argsHeader?.let { headers.putAll(it) }

        return headers
    }

    /**
     * request
     */
    fun <T : EnvelopeSuccess> enqueue(
        resultClazz: Class<T>,
        callback: IEnvelopeCallback<in T>
    ) {
        // make url
        val exactUrl = "${getBaseServerUrl()}$requestUrl"

        // make call
        EnvelopeTask(
            reqType = requestMethod,
            reqUrl = exactUrl,
            reqHeader = this.makeHeaders(),
            reqBody = argsBody,
            responseClass = resultClazz
        ).execute(callback)
    }
}
