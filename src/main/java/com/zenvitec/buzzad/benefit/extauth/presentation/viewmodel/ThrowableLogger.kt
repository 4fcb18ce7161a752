/*
 * Reports errors from Rx streams. Each instance casts the received value to Throwable and sends it
 * to a destination chosen by index. Index 0 logs at error level under the ExtAuthViewModel tag,
 * and indices 1 and 2 log at debug level under FeedViewModel, index 1 with an empty message. Any
 * other index hands the throwable to AuthRemoteDataSource.handleError.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.auth.repo.AuthRemoteDataSource

/**
 * Error consumers; [index] selects where the throwable is reported.
 */
public class ThrowableLogger(@JvmField val index: Int): io.reactivex.functions.Consumer<Any?> {
    companion object {
         @JvmField val AUTH_VIEWMODEL_ERROR_LOGGER:ThrowableLogger = ThrowableLogger(index = 0)

         @JvmField val FEED_ERROR_LOGGER:ThrowableLogger = ThrowableLogger(index = 1)

         @JvmField val FEED_THROWABLE_LOGGER:ThrowableLogger = ThrowableLogger(index = 2)

         @JvmField val AUTH_REMOTE_ERROR_REPORTER:ThrowableLogger = ThrowableLogger(index = 3)

    }

    /**
     * A value that is not a Throwable makes the cast throw ClassCastException inside accept
     * itself.
     */
    override fun accept(p0: Any?) {
         when (index) {
            0 -> {
                BuzzLog.e("ExtAuthViewModel", p0 as Throwable)
            }
             1 -> {
                 BuzzLog.Companion.d("FeedViewModel", "", p0 as Throwable)
             }
             2 -> {
                 BuzzLog.Companion.d("FeedViewModel", p0 as Throwable)
             }
            else -> {
                AuthRemoteDataSource.handleError(p0 as Throwable)
            }
        }
    }

}
