/*
 * Records a tracking event each time any activity resumes, and uses the activity's class name as
 * the event name; the other lifecycle callbacks do nothing. It only receives calls once it is
 * registered as activity lifecycle callbacks on the Application.
 */
package com.zenvitec.buzzad.benefit.core.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zenvitec.lib.BuzzLog

internal class DailyActiveUserCollector(
    private val tracker: ApplicationEventTracker = ApplicationEventTracker(),
) : Application.ActivityLifecycleCallbacks {
    private val logTag = "DailyActiveUserCollector"
    private val sdkPackage = "com.zenvitec.buzzad.benefit"

    override fun onActivityResumed(activity: Activity) {
        try {
            val name = activity::class.java.name
            // Classes under the SDK package are tagged BUZZAD and all others PUBLISHERAPP; for
            // example, com.example.MainActivity becomes PUBLISHERAPP.
            val type = if (name.startsWith(sdkPackage)) ApplicationEventTracker.EventType.BUZZAD else ApplicationEventTracker.EventType.PUBLISHERAPP
            tracker.trackEvent(
                eventType = type,
                eventName = name,
            )
        } catch (e: Exception) {
            // Exceptions are logged and swallowed so that a tracking failure does not propagate
            // out of the lifecycle callback.
            BuzzLog.e(logTag, e)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
