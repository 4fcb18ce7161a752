/*
 * Watches activity lifecycles, once registered with an Application, and tracks whether the
 * package's launcher activity is in the foreground. Each resume of that activity sets the flag and
 * emits the activity to subscribers of publishSubject. A pause of that activity clears the flag.
 * The other callbacks do nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zenvitec.lib.BuzzLog
import io.reactivex.subjects.PublishSubject

object LaunchActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    const val TAG = "LaunchActivityLifecycleObserver"
    /**
     * A PublishSubject delivers only to current subscribers, so a resume that happened before
     * subscribing is not replayed; isResumed still reflects it.
     */
    private val resumedActivitySubject: PublishSubject<Activity> = PublishSubject.create()
    var isResumed = false

    val publishSubject: PublishSubject<Activity>
        get() = resumedActivitySubject

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        BuzzLog.d(TAG, "BuzzAdPush onActivityResumed. ${activity.componentName} ${hashCode()}")
        if (isLaunchActivity(activity)) {
            isResumed = true
            resumedActivitySubject.onNext(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        BuzzLog.d(TAG, "BuzzAdPush onActivityPaused. ${activity.componentName} ${hashCode()}")
        if (isLaunchActivity(activity)) {
            isResumed = false
        }
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun isLaunchActivity(activity: Activity): Boolean {
        // Looked up on every resume and pause; in a package with no launch intent, no activity
        // matches.
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        val launchActivityName = launchIntent?.component?.className ?: return false

        return activity.componentName.className == launchActivityName
    }
}
