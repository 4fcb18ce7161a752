/*
 * Logs a Throwable in one of five fixed ways chosen by the type given at construction, each under
 * its own tag; the companion holds one ready instance per type.
 */
package com.zenvitec.buzzad.benefit.core.auth

import com.zenvitec.buzzad.benefit.pop.PopControlService
import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

// Error consumer shared by several callers; [type] selects how the error is logged.
class ErrorLogHandler(private val type: Int) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        when (type) {
            0 -> BuzzLog.e("AuthManager", "", t)
            1 -> PopControlService.logThrowable(t)
            // Type 2 logs at debug level and drops the throwable itself.
            2 -> BuzzLog.d("FeedRemoteConfigRepositoryImpl", "Failed to load Remote Config from remote.")
            3 -> BuzzLog.e("FeedViewModel", "Failed to get base reward", t)
            else -> BuzzLog.e("ProfileFormViewManager", t)
        }
    }

    /**
     * The handler keeps no state beyond its type, so each shared instance can serve any number of
     * callers.
     */
    companion object {
        val authLogHandler = ErrorLogHandler(0)
        val popControlHandler = ErrorLogHandler(1)
        val feedConfigHandler = ErrorLogHandler(2)
        val feedRewardHandler = ErrorLogHandler(3)
        val profileFormHandler = ErrorLogHandler(4)
    }
}
