/*
 * Assembles the HTTP headers and the User-Agent that identify the calling app, SDK and device.
 * buildDefaultHeaders gathers the fixed set and skips the app-id header when appId is null.
 * buildHeadersWithAuthToken copies that map and adds a Bearer Authorization entry. Both use
 * LinkedHashMap, so headers keep their insertion order.
 */
package com.zenvitec.lib.header

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The HTTP headers the SDK clients send: who calls (app id, SDK name and version), from which
 * device, and (with [buildHeadersWithAuthToken]) as whom.
 */
class HeaderBuilder(
    val appId: String?,
    val sdkName: String,
    val sdkVersionName: String,
    val sdkVersionCode: Int = 0
) {
    /** The User-Agent: SDK, app package and version, Android release and device model. */
    fun buildUserAgent(context: Context): String {
        val packageName = context.packageName
        // A failed package lookup or a missing versionName gives an empty version instead of an
        // exception.
        val appVersion = try {
            context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        // For example, sdk "sdk" at version 1.2.0, package com.app at 3.1, on Android 13 with
        // model X gives "sdk/1.2.0 (com.app/3.1; Android 13; X)".
        return "$sdkName/$sdkVersionName ($packageName/$appVersion; Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    fun buildDefaultHeaders(context: Context): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers[HEADER_USER_AGENT] = buildUserAgent(context)
        appId?.let { headers[HEADER_APP_ID] = it }
        headers[HEADER_SDK_NAME] = sdkName
        headers[HEADER_SDK_VERSION] = sdkVersionName
        headers[HEADER_SDK_VERSION_CODE] = sdkVersionCode.toString()
        headers[HEADER_APP_PACKAGE] = context.packageName
        // Sends the numeric API level, such as 33, not the release string used in the User-Agent.
        headers[HEADER_OS_VERSION] = Build.VERSION.SDK_INT.toString()
        headers[HEADER_LOCALE] = Locale.getDefault().toString()
        return headers
    }

    fun buildHeadersWithAuthToken(context: Context, authToken: String): Map<String, String> {
        val headers = LinkedHashMap(buildDefaultHeaders(context))
        headers[HEADER_AUTHORIZATION] = "Bearer $authToken"
        return headers
    }

    companion object {
        const val HEADER_USER_AGENT = "User-Agent"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_APP_ID = "Buzz-App-ID"
        const val HEADER_SDK_NAME = "Buzz-Sdk-Name"
        const val HEADER_SDK_VERSION = "Buzz-Sdk-Version"
        const val HEADER_SDK_VERSION_CODE = "Buzz-Sdk-Version-Code"
        const val HEADER_APP_PACKAGE = "Buzz-App-Package"
        const val HEADER_OS_VERSION = "Buzz-Os-Version"
        const val HEADER_LOCALE = "Buzz-Locale"
    }
}
