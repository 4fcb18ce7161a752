/*
 * Routes various failure and status callbacks to a log call chosen by an integer type. Each shared
 * companion instance fixes one type, so one class serves as several distinct RxJava consumers.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

internal class ErrorLoggingConsumer(private val type: Int) : Consumer<Any> {
    companion object {
        val popHoverErrorLogger = ErrorLoggingConsumer(0)
        val feedCacheLogger = ErrorLoggingConsumer(1)
        val feedSaveLogger = ErrorLoggingConsumer(2)
        val feedConfigLogger = ErrorLoggingConsumer(3)
        val videoPlayErrorLogger = ErrorLoggingConsumer(4)
        val landingErrorLogger = ErrorLoggingConsumer(5)
        val foregroundRateLogger = ErrorLoggingConsumer(6)
        val impressionReadLogger = ErrorLoggingConsumer(7)
    }

    override fun accept(it: Any?) {
        when (type) {
            // Types 0, 4 and 5 cast the value to Throwable, so any other value type throws
            // ClassCastException.
            0 -> BuzzLog.d("PopHoverViewController", it as Throwable)
            // Types 1 and 2 log fixed messages and ignore the value.
            1 -> BuzzLog.d(
                "FeedRemoteConfigRepositoryImpl",
                "Failed to load from cache. Try to fetch from remote."
            )
            2 -> BuzzLog.d(
                "FeedRemoteConfigRepositoryImpl",
                "Failed to save the fetched Remote Config."
            )
            // Type 3 discards the value without logging.
            3 -> {}
            4 -> BuzzLog.e("VideoPlayManager", it as Throwable)
            5 -> BuzzLog.e("LandingFullscreenMiddleware", it as Throwable)
            // Type 6 logs the value as text. Every other type, including 7, reaches the else
            // branch, which casts the value to Throwable and logs its message.
            6 -> com.google.firebase.inappmessaging.internal.Logging.logd("App foreground rate limited ? : $it")
            else -> com.google.firebase.inappmessaging.internal.Logging.logw("Impression store read fail: ${(it as Throwable).message}")
        }
    }
}
