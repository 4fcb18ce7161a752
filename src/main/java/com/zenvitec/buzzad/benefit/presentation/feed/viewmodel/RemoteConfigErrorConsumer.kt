/*
 * Handles remote-config load errors, chosen by an integer code: code 0 logs the failure under the
 * FeedViewModel tag, and any other code hands it to RemoteConfig.ignoreInitError. Each code has
 * one shared, stateless instance in the companion.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.functions.Consumer

class RemoteConfigErrorConsumer(private val handlerType: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        when (handlerType) {
            0 -> {
                BuzzLog.e("FeedViewModel", "Failed to load FeedRemoteConfigRecord", t)
            }
            else -> {
                RemoteConfig.ignoreInitError(t)
            }
        }
    }

    companion object {
        /**
         * FeedViewModel uses this instance as the error consumer of getFeedRemoteConfig.
         */
        val feedRemoteConfigErrorHandler = RemoteConfigErrorConsumer(0)
        val remoteConfigErrorHandler = RemoteConfigErrorConsumer(1)
    }
}
