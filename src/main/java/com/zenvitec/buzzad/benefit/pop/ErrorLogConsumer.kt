/*
 * An Rx error consumer whose kind selects the log tag and level. The companion holds one shared
 * instance for each kind, so callers can reuse a logger instead of constructing one.
 */
package com.zenvitec.buzzad.benefit.pop

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

// Logs the received error under the tag selected by kind
class ErrorLogConsumer(val kind: @kotlin.jvm.JvmSuppressWildcards Int) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        // Any kind outside 0 to 2 falls through to the profile tag.
        when (kind) {
            0 -> BuzzLog.e("BuzzAdPop", e)
            1 -> BuzzLog.e("PedometerPopHeaderViewAdapter", e)
            // Kind 2 logs at debug level; the other kinds log as errors.
            2 -> BuzzLog.d("PopHoverViewController", e)
            else -> BuzzLog.e("ProfileFormViewModel", e)
        }
    }

    companion object {
        @JvmField
        val BUZZ_AD_POP_LOGGER = ErrorLogConsumer(0)
        @JvmField
        val PEDOMETER_LOGGER = ErrorLogConsumer(1)
        @JvmField
        val HOVER_LOGGER = ErrorLogConsumer(2)
        @JvmField
        val PROFILE_LOGGER = ErrorLogConsumer(3)
    }
}
