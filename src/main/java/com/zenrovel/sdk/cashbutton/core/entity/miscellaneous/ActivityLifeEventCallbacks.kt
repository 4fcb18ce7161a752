/*
 * Declares one method per Activity lifecycle event, with the same parameters as
 * Application.ActivityLifecycleCallbacks, so a single listener receives them all; an implementer
 * has to provide every method.
 */
package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import android.app.Activity
import android.os.Bundle

// Activity lifecycle events that CashButtonConfig's lifecycle callbacks forward to one listener.
interface ActivityLifeEventCallbacks {
    fun onActivityCreated(activity: Activity, bundle: Bundle?)

    fun onActivityStarted(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityStopped(activity: Activity)

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)

    fun onActivityDestroyed(activity: Activity)
}
