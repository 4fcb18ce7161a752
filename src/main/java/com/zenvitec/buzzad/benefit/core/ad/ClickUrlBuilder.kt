/*
 * Appends the app's package name, the unit device token and the device id as query parameters to a
 * click url, using Android's Uri builder so the values are percent-encoded.
 */
package com.zenvitec.buzzad.benefit.core.ad

import android.net.Uri

/**
 * A campaign's click url tagged with the app and the user it is opened for.
 */
class ClickUrlBuilder(private val clickUrl: String) {
    private var packageName: String? = null
    private var unitDeviceToken: String? = null
    private var deviceId: Int = 0

    fun packageName(packageName: String?) = apply { this.packageName = packageName }
    fun unitDeviceToken(unitDeviceToken: String?) = apply { this.unitDeviceToken = unitDeviceToken }
    fun deviceId(deviceId: Int) = apply { this.deviceId = deviceId }

    fun build(): String {
        val builder = Uri.parse(clickUrl).buildUpon()
        // A null package name or token leaves its parameter out, but device_id is appended every
        // time, as 0 when deviceId() was never called; a url whose query is a=1, built with
        // deviceId 7 and nothing else, ends in a=1&device_id=7.
        packageName?.let { builder.appendQueryParameter("package_name", it) }
        unitDeviceToken?.let { builder.appendQueryParameter("unit_device_token", it) }
        builder.appendQueryParameter("device_id", deviceId.toString())
        return builder.build().toString()
    }
}
