/*
 * A wrapper around Android logging. Every d, i, w and e overload goes through log, which passes
 * the priority straight to android.util.Log.println. A null tag falls back to BuzzLog and a null
 * message to an empty string, so callers may pass nulls. Overloads that take a Throwable render
 * its full stack trace with Log.getStackTraceString.
 */
package com.zenvitec.lib

import android.util.Log

/**
 * Log facade of the Zenvitec SDKs: every SDK class logs through it (Kotlin `BuzzLog.d(...)`, Java `BuzzLog.d(...)`).
 */
class BuzzLog {
    companion object {
        /**
         * JvmStatic lets Java call each companion method as a static, without going through the
         * Companion instance.
         */
        @JvmStatic
        fun log(priority: Int, tag: String?, message: String?) {
            Log.println(priority, tag ?: "BuzzLog", message ?: "")
        }

        @JvmStatic
        fun d(tag: String?, message: String?) = log(Log.DEBUG, tag, message)

        @JvmStatic
        fun d(tag: String?, throwable: Throwable?) = log(Log.DEBUG, tag, toString(throwable))

        @JvmStatic
        fun d(tag: String?, message: String?, throwable: Throwable?) = log(Log.DEBUG, tag, join(message, throwable))

        @JvmStatic
        fun i(tag: String?, message: String?) = log(Log.INFO, tag, message)

        @JvmStatic
        fun i(tag: String?, throwable: Throwable?) = log(Log.INFO, tag, toString(throwable))

        @JvmStatic
        fun i(tag: String?, message: String?, throwable: Throwable?) = log(Log.INFO, tag, join(message, throwable))

        @JvmStatic
        fun w(tag: String?, message: String?) = log(Log.WARN, tag, message)

        @JvmStatic
        fun w(tag: String?, throwable: Throwable?) = log(Log.WARN, tag, toString(throwable))

        @JvmStatic
        fun w(tag: String?, message: String?, throwable: Throwable?) = log(Log.WARN, tag, join(message, throwable))

        @JvmStatic
        fun e(tag: String?, message: String?) = log(Log.ERROR, tag, message)

        @JvmStatic
        fun e(tag: String?, throwable: Throwable?) = log(Log.ERROR, tag, toString(throwable))

        @JvmStatic
        fun e(tag: String?, message: String?, throwable: Throwable?) = log(Log.ERROR, tag, join(message, throwable))

        /** The throwable with its stack trace, as one string ("" for null). */
        @JvmStatic
        fun toString(throwable: Throwable?): String = throwable?.let { Log.getStackTraceString(it) } ?: ""

        /**
         * A null throwable gives just the message, or an empty string if the message is also null.
         * Otherwise the result is the message, a newline, then the trace. For example, "failed"
         * with an exception gives "failed" followed by its stack trace on the next lines.
         */
        private fun join(message: String?, throwable: Throwable?): String {
            val trace = toString(throwable)
            return if (trace.isEmpty()) message ?: "" else "${message ?: ""}\n$trace"
        }
    }
}
