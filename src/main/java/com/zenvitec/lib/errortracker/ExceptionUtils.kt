package com.zenvitec.lib.errortracker

import io.sentry.SentryEvent
import io.sentry.protocol.SentryException

internal class ExceptionUtils {
    companion object {
        fun isZenvitecEvent(event: SentryEvent?): Boolean {
            return event?.exceptions?.any(::isZenvitecException) ?: false
        }

        fun isZenvitecException(exception: SentryException): Boolean {
            // True when any stack frame's module starts with "com.zenvitec"; null exceptions,
            // stacktraces or modules count as false.
            return exception.stacktrace?.frames?.any { it.module?.startsWith("com.zenvitec") ?: false } ?: false
        }
    }
}
