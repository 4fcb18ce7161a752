package com.zenvitec.buzzad.benefit

import android.content.Context
import com.zenvitec.bi.BIConfig
import com.zenvitec.bi.Injection
import com.zenvitec.bi.presentation.EventTracker
import com.zenvitec.lib.BuzzLog

/**
 * The SDK's event log: events go through the BI library, which stores them and posts them in
 * batches. Events sent before [init] are dropped with a log line.
 */
object BenefitBI {
    private const val TAG = "BenefitBI"

    @Volatile
    private var eventTracker: EventTracker? = null

    @JvmStatic
    @Synchronized
    fun init(context: Context, appId: String) {
        if (eventTracker != null) return
        val injection = Injection(context.applicationContext ?: context, appId, appId)
        // The app's BI settings (init_sdk): the stored ones at once while fresh, else fetched.
        injection.appInfoHandler.loadAppInfo(null)
        eventTracker = injection.buildEventTracker(BIConfig.Builder(appId).build(), injection.appInfoHandler)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(unitId: String, type: String, name: String, attributes: Map<String, Any>? = null) {
        val tracker = eventTracker
        if (tracker == null) {
            BuzzLog.d(TAG, "BenefitBI is not initialized; dropped $type/$name")
            return
        }
        tracker.trackEvent(unitId.toLongOrNull() ?: 0L, type, name, attributes?.toMutableMap() ?: HashMap())
    }
}
