/*
 * Gates Android logging behind SDK config flags and uses "CashButton" as the tag when none is
 * given. The message lambda is invoked only when logging is enabled, so message strings are not
 * built otherwise.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.util.Log
import com.zenrovel.sdk.cashbutton.CashButtonConfig

internal object LogTracer {
    /**
     * Read once when the object is first used, so later changes to appDeveloper or appLogging do
     * not affect it.
     */
    internal val logWritable: Boolean =
        CashButtonConfig.appDeveloper || CashButtonConfig.appLogging

    internal fun d(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.d(tag ?: "CashButton", trace.invoke())
    }

    internal fun e(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.e(tag ?: "CashButton", trace.invoke())
    }

    internal fun i(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.i(tag ?: "CashButton", trace.invoke())
    }

    internal fun v(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.v(tag ?: "CashButton", trace.invoke())
    }

    internal fun w(tag: String? = null, trace: () -> String) {
        if (logWritable) Log.w(tag ?: "CashButton", trace.invoke())
    }
}
