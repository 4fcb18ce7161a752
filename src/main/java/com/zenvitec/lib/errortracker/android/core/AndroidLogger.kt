/*
 * Routes the Sentry SDK's own diagnostics into BuzzLog under the tag "Sentry". Messages with
 * format arguments go through String.format first. Plain messages reach BuzzLog.log with an
 * Android Log priority derived from the Sentry level, while messages with a throwable use the
 * matching level-specific BuzzLog call. Every level reports as enabled, so nothing is filtered
 * here.
 */
package com.zenvitec.lib.errortracker.android.core

import android.util.Log
import com.zenvitec.lib.BuzzLog
import io.sentry.ILogger
import io.sentry.SentryLevel

class AndroidLogger : ILogger {
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        BuzzLog.log(toLogPriority(level), "Sentry", String.format(message, *args))
    }

    override fun log(
        level: SentryLevel,
        throwable: Throwable?,
        message: String,
        vararg args: Any?
    ) {
        log(level, String.format(message, *args), throwable)
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        // A null throwable is replaced by a placeholder exception, so each BuzzLog call below
        // always receives one.
        val target = throwable ?: RuntimeException("No throwable")
        when (level) {
            SentryLevel.DEBUG -> BuzzLog.d("Sentry", message, target)
            SentryLevel.INFO -> BuzzLog.i("Sentry", message, target)
            SentryLevel.WARNING -> BuzzLog.w("Sentry", message, target)
            SentryLevel.ERROR,
            SentryLevel.FATAL -> BuzzLog.e("Sentry", message, target)
            else -> BuzzLog.d("Sentry", message, target)
        }
    }

    override fun isEnabled(level: SentryLevel?): Boolean {
        return true
    }

    /**
     * FATAL maps to Log.ASSERT, the highest Android priority, and any level not listed falls back
     * to DEBUG.
     */
    private fun toLogPriority(sentryLevel: SentryLevel): Int {
        val level = when (sentryLevel) {
            SentryLevel.WARNING -> Log.WARN
            SentryLevel.ERROR -> Log.ERROR
            SentryLevel.FATAL -> Log.ASSERT
            SentryLevel.DEBUG -> Log.DEBUG
            SentryLevel.INFO -> Log.INFO
            else -> Log.DEBUG
        }
        return level
    }

    companion object
}
