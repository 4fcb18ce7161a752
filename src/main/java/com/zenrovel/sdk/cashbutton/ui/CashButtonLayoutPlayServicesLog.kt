/*
 * Builds a log line for a Google Play services availability check from a status code given at
 * construction.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.google.android.gms.common.ConnectionResult

internal class CashButtonLayoutPlayServicesLog(private val googlePlayServiceStatus: Int) : () -> String {
    override fun invoke(): String {
        return StringBuilder().apply {
            append("CashButtonLayout")
            append(" -> ")
            append("isGooglePlayServicesAvailable")
            append(" -> ")
            append("{ ")
            // success is true only when the code equals ConnectionResult.SUCCESS (0); for example,
            // status 2 logs success:false, value:2.
            append("success").append(":").append(googlePlayServiceStatus == ConnectionResult.SUCCESS).append(", ")
            append("value").append(":").append(googlePlayServiceStatus)
            append(" }")
        }.toString()
    }
}
