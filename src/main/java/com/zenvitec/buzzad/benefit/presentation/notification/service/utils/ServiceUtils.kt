/*
 * Reports whether two kinds of background service are active in the current process. The
 * lock-screen check lists running services, keeps those of this app's package, and walks each
 * one's class hierarchy by name. The pop check first confirms two classes can be loaded and only
 * then asks BuzzAdPop. Both methods keep no state and log failures instead of throwing, so they
 * return false on any error.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service.utils

import android.app.ActivityManager
import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuildConfig
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.lib.BuzzLog

object ServiceUtils {
    private const val TAG = "ServiceUtils"

    /**
     * Checks whether a running service of this package is, or extends, BuzzLockerService.
     */
    fun isLockScreenServiceRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE places no cap on how many entries are returned.
        val ourPackageServices = activityManager.getRunningServices(Int.MAX_VALUE)
            .filter { it.service.packageName == context.packageName }

        ourPackageServices.forEach { info ->
            val className = info.service.className
            try {
                // A class that cannot be loaded throws here; the catch sits inside the loop, so
                // the remaining services are still checked.
                var clazz: Class<*>? = Class.forName(className)
                while (clazz != null) {
                    // Matching by name needs no compile-time reference to the locker class.
                    if (clazz.name == "com.zenvitec.locker.BuzzLockerService") {
                        return true
                    }
                    // The superclass of Object is null, which ends the walk.
                    clazz = clazz.superclass
                }
            } catch (t: Throwable) {
                BuzzLog.d(TAG, t)
            }
        }
        return false
    }

    fun isPopServiceRunning(context: Context): Boolean {
        return try {
            // A failure to load either class means false, so BuzzAdPop is never called when it is
            // absent.
            val isIntegrated = try {
                Class.forName(BuildConfig::class.java.name)
                Class.forName(BuzzAdPop::class.java.name)
                true
            } catch (t: Throwable) {
                BuzzLog.d(TAG, "Pop is not integrated.")
                false
            }
            // The && short-circuits and skips the service query when the classes are missing.
            isIntegrated && BuzzAdPop.isPopControlServiceRunning(context)
        } catch (t: Throwable) {
            BuzzLog.w(TAG, t)
            false
        }
    }
}
