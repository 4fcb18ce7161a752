/*
 * Builds the request body for an offer-wall conversion, pairing the advertise ID with a click ID
 * where the click body uses an impression ID. App, user, network type and Android ID are read each
 * time getBodyArgs runs. Unlike the click body, it sends no model, carrier or OS.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager

internal class ReqOfferWallConversion constructor(
    private val advertiseID: String,
    private val clickID: String,
    private val deviceADID: String,
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {
            val appID: String = CashButtonConfig.appID
            val userID: String = AppConstants.Account.userID
            // Looked up per call, so a change of connection after construction is still reported.
            val deviceNetworkType: String = PlatformDeviceManager.getDeviceConnectivityTypeName()
            val androidID: String = AppConstants.Device.androidID
            return hashMapOf<String, Any>(
                Pair("appID", appID),
                Pair("userID", userID),
                Pair("advertiseID", advertiseID),
                Pair("clickID", clickID),
                Pair("deviceADID", deviceADID),
                Pair("deviceIP", ""),
                Pair("deviceNetwork", deviceNetworkType),
                Pair("deviceID", androidID),
            )
        }
}
