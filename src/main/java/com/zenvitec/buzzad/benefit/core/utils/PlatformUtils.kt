/*
 * Checks whether a named service of this same app is running by scanning the ActivityManager's
 * running services.
 */
package com.zenvitec.buzzad.benefit.core.utils

import android.app.ActivityManager
import android.content.Context

/**
 * Questions about the running platform.
 */
object PlatformUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        // Both class name and package must match, so a same-named service of another app is not
        // counted; a null list counts as empty.
        return activityManager.getRunningServices(Int.MAX_VALUE).orEmpty()
            .any { it.service.className == serviceClassName && it.service.packageName == context.packageName }
    }
}
