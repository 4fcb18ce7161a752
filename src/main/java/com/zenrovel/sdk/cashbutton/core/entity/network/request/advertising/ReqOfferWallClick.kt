/*
 * Builds the request body for an offer-wall click. It combines the advertise, impression and
 * advertising IDs given at construction with app, user and device values. Those values are read
 * from config, account state and the device each time getBodyArgs runs, so the map reflects state
 * at call time rather than at construction.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager

internal class ReqOfferWallClick constructor(
    private val advertiseID: String,
    private val impressionID: String,
    private val deviceADID: String,
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {
            val appID: String = CashButtonConfig.appID
            val userID: String = AppConstants.Account.userID
            val androidID: String = AppConstants.Device.androidID
            val deviceNetworkType: String = PlatformDeviceManager.getDeviceConnectivityTypeName()
            // Each whitespace character becomes one hyphen before uppercasing. For example, "Pixel
            // 7  Pro" with two spaces gives "PIXEL-7--PRO".
            val deviceModel: String = Build.MODEL.replace("\\s".toRegex(), "-").uppercase()
            // Reads the registered operator's name from the system telephony service, reached
            // through the application context held in config.
            val deviceCarrier: String = (CashButtonConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            // A release string of "14" yields "Android-14".
            val deviceOS: String = "Android-${Build.VERSION.RELEASE}"
            return hashMapOf<String, Any>(
                Pair("appID", appID),
                Pair("userID", userID),
                Pair("advertiseID", this.advertiseID),
                Pair("impressionID", this.impressionID),
                Pair("deviceADID", this.deviceADID),
                Pair("deviceID", androidID),
                Pair("deviceAccounts", ""),
                Pair("deviceNetwork", deviceNetworkType),
                Pair("deviceModel", deviceModel),
                Pair("deviceCarrier", deviceCarrier),
                Pair("deviceOS", deviceOS),
                Pair("deviceIP", ""),
            )
        }
}
