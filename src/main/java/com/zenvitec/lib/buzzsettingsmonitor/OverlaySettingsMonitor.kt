/*
 * Checks whether the app may draw over other apps, for the settings polling in SettingsMonitor,
 * which calls hasSet on each tick.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

class OverlaySettingsMonitor(
    activity: Activity,
    postActivityClass: Class<out Any>,
    requestCode: Int = 0
) : SettingsMonitor(activity, postActivityClass, requestCode) {
    private fun hasRuntimePermissionToDrawOverlay(context: Context): Boolean {
        // Before Android 6.0 (API 23) there is no runtime overlay check, so the permission counts
        // as set.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    override fun hasSet(activity: Activity): Boolean {
        return hasRuntimePermissionToDrawOverlay(activity)
    }
}
