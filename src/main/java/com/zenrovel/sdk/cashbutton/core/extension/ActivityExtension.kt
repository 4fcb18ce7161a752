/*
 * Extensions on Activity that read intent extras, launch activities with an optional transition
 * and finish, check whether an activity is still running, and open the system prompt that exempts
 * this app from battery optimization.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings

/**
 * These return null only when the intent or its extras are absent; a missing key in an existing
 * Bundle yields the Bundle default, such as false or 0, and null only for strings and parcelables.
 */
internal fun Activity.extraBoolean(key: String): Boolean? = this.intent?.extras?.getBoolean(key)
internal fun Activity.extraFloat(key: String): Float? = this.intent?.extras?.getFloat(key)
internal fun Activity.extraInt(key: String): Int? = this.intent?.extras?.getInt(key)
internal fun Activity.extraLong(key: String): Long? = this.intent?.extras?.getLong(key)
internal fun <T : Parcelable?> Activity.extraParcel(key: String): T? = this.intent?.extras?.getParcelable(key)
internal fun Activity.extraString(key: String): String? = this.intent?.extras?.getString(key)

internal fun Activity.start(
    intent: Intent,
    transitionType: Pair<Int, Int>? = null,
    willFinish: Boolean = false,
    options: Bundle? = null
) {
    startActivity(intent, options)
    // The transition is overridden right after startActivity so it applies to this launch, and
    // finish comes last.
    transitionType?.let { overridePendingTransition(it.first, it.second) }
    if (willFinish) {
        finish()
    }
}

/**
 * A null receiver gives null == false, which is false, so a null activity counts as not alive.
 */
internal fun Activity?.isAlive() = this?.isFinishing == false

@SuppressLint("BatteryLife")
fun Activity.startIgnoreBatteryOptimizationSetting(requestCode: Int) {
    // Below API 23 nothing is started, so no result for requestCode arrives.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        startActivityForResult(Intent().apply {
            data = Uri.parse("package:$packageName")
            action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        }, requestCode)
    }
}

fun Activity.startResult(
    intent: Intent,
    requestCode: Int,
    transitionAnimation: Pair<Int, Int>? = null,
    options: Bundle? = null
) {
    startActivityForResult(intent, requestCode, options)
    transitionAnimation?.let { overridePendingTransition(it.first, it.second) }
}
