/*
 * Runs one of several fixed actions on the value it receives, chosen by an integer code: code 0
 * ignores the value, codes 1 and 2 log it as an error under different tags, and any other code
 * writes a fixed debug message. The companion holds one shared, stateless instance for each code.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

class FeedCallbackConsumer(private val handlerType: Int) : Consumer<Any> {
    override fun accept(it: Any) {
        when (handlerType) {
            0 -> {
                // The fetched remote config needs no further handling here.
            }
            // Codes 1 and 2 cast the value to Throwable, so they fit only error callbacks;
            // FeedViewModel passes code 1 as the error consumer of its banner-config load.
            1 -> BuzzLog.e("FeedViewModel", "Failed to load Banner Config", it as Throwable)
            2 -> BuzzLog.e("ControllerMiddleware", it as Throwable)
            else -> com.google.firebase.inappmessaging.internal.Logging.logd("Fetched from cache")
        }
    }

    companion object {
        val ignoreConfigHandler = FeedCallbackConsumer(0)
        val bannerConfigErrorHandler = FeedCallbackConsumer(1)
        val middlewareErrorHandler = FeedCallbackConsumer(2)
        val cacheFetchHandler = FeedCallbackConsumer(3)
    }
}
