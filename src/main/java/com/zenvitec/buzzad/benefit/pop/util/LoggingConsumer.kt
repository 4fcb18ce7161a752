/*
 * Provides four shared Consumer instances, one per caseId, for subscriptions that need a handler.
 * Ids 0 and 1 discard the value, id 2 logs a Throwable under the privacy tag, and any other id
 * sends it to SettingsMonitor.logError.
 */
package com.zenvitec.buzzad.benefit.pop.util

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor
import io.reactivex.functions.Consumer

/**
 * Consumer shared by several callbacks; [caseId] selects which one runs.
 */
class LoggingConsumer constructor(@JvmField val caseId: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (caseId) {
            // Value is ignored
            0 -> {}
            // Value is ignored
            1 -> {}
            // Casts the value to Throwable, so a non-Throwable value throws ClassCastException
            // here.
            2 -> BuzzLog.e("PrivacyPolicyEventManager", t as Throwable)
            else -> SettingsMonitor.logError(t as Throwable)
        }
    }

    /**
     * Each field fixes one caseId, so subscribers reuse one stateless instance.
     */
    companion object {
        @JvmField
        val settingsLogger =
            LoggingConsumer(
                0
            )
        @JvmField
        val bannerLogger =
            LoggingConsumer(
                1
            )
        @JvmField
        val privacyErrorLogger =
            LoggingConsumer(
                2
            )
        /**
         * Id 3 has no branch of its own and reaches the else branch.
         */
        @JvmField
        val settingsMonitorLogger =
            LoggingConsumer(
                3
            )
    }
}
