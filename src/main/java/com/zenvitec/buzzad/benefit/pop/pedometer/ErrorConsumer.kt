/*
 * Logs a Throwable from an Rx stream under one of four fixed tags chosen by kind. The companion
 * holds one shared instance per kind, so callers reuse those instead of creating their own. Kinds
 * 0 and 1 log the throwable itself, kind 2 logs a fixed message, and any other kind writes a
 * warning with the error's message.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

// Shared error consumer; kind selects which log is written.
class ErrorConsumer(val kind: Int) : Consumer<Any> {
    companion object {
        val headerErrorConsumer = ErrorConsumer(0)
        val hoverErrorConsumer = ErrorConsumer(1)
        val totalRewardErrorConsumer = ErrorConsumer(2)
        val cacheErrorConsumer = ErrorConsumer(3)
    }

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val error = t as Throwable
                BuzzLog.e("PedometerPopHeaderViewAdapter", error)
            }
            1 -> {
                val error = t as Throwable
                BuzzLog.d("PopHoverViewController", error)
            }
            2 -> {
                val error = t as Throwable
                BuzzLog.d("TotalRewardUseCase", "Failed to calculate total reward")
            }
            else -> {
                val error = t as Throwable
                com.google.firebase.inappmessaging.internal.Logging.logw("Cache write error: ${error.message}")
            }
        }
    }
}
