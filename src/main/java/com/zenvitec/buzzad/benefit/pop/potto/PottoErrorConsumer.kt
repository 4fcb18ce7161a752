/*
 * Logs errors from RxJava streams, with the kind chosen at construction deciding the message and
 * the logger. The companion holds one shared instance per kind, and callers pass these constants.
 * Every kind except 0 casts its value to Throwable, and kind 0 drops its value without touching
 * it.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.functions.Consumer

class PottoErrorConsumer : Consumer<Any> {
    /**
     * Fixed at construction: 0 through 3 each have their own branch, and every other value, such
     * as 4, falls through to the service fetch warning.
     */
    private val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun accept(value: Any) {
        when (kind) {
            // the loaded Potto needs no further handling
            0 -> {
            }
            1 -> {
                val error = value as Throwable
                BuzzLog.e("FeedAdViewModel", "Failed to load FeedRemoteConfigRecord", error)
            }
            2 -> {
                RemoteConfig.logUpdateError(value as Throwable)
            }
            3 -> {
                val error = value as Throwable
                // Only the message is logged, not the stack trace, and a null message is written
                // as the text null.
                com.google.firebase.inappmessaging.internal.Logging.logw(StringBuilder("Cache read error: ").append(error.message).toString())
            }
            else -> {
                val error = value as Throwable
                com.google.firebase.inappmessaging.internal.Logging.logw(StringBuilder("Service fetch error: ").append(error.message).toString())
            }
        }
    }

    companion object {
        @JvmField
        val IGNORE_POTTO: PottoErrorConsumer = PottoErrorConsumer(0)
        @JvmField
        val FEED_CONFIG_ERROR: PottoErrorConsumer = PottoErrorConsumer(1)
        @JvmField
        val REMOTE_CONFIG_ERROR: PottoErrorConsumer = PottoErrorConsumer(2)
        @JvmField
        val CACHE_READ_ERROR: PottoErrorConsumer = PottoErrorConsumer(3)
        @JvmField
        val SERVICE_FETCH_ERROR: PottoErrorConsumer = PottoErrorConsumer(4)
    }
}
