/*
 * Persists one Session as three string entries in SharedPreferences and exposes them through
 * RxJava: getSession runs emitSession and putSession runs subscribeGet, each only when subscribed.
 * A read yields a session only when both the session id and device id are non-empty, and a missing
 * user id reads back as an empty string. clear drops all three keys.
 */
package com.zenvitec.lib.session.data.cache

import android.content.SharedPreferences
import com.zenvitec.lib.session.domain.model.Session
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

/**
 * Keeps the last session in the SDK's shared preferences.
 */
class SessionSharedPreferenceCache(private val preferences: SharedPreferences) : SessionCache {
    /**
     * Maybe.create re-reads the preferences on every subscription, so a session written later
     * shows up on the next subscribe.
     */
    override fun getSession(): Maybe<Session> = Maybe.create { emitSession(this, it) }

    override fun putSession(session: Session): Completable = Completable.create { subscribeGet(this, session, it) }

    fun clear() {
        // apply writes in the background and reports no result, unlike the commit in subscribeGet.
        preferences.edit().remove(KEY_SESSION_ID).remove(KEY_DEVICE_ID).remove(KEY_USER_ID).apply()
    }

    companion object {
        private const val KEY_SESSION_ID = "com.zenvitec.lib.session.SESSION_ID"
        private const val KEY_DEVICE_ID = "com.zenvitec.lib.session.DEVICE_ID"
        private const val KEY_USER_ID = "com.zenvitec.lib.session.USER_ID"

        /** Gives the stored session, or completes empty when none is stored. */
        @JvmStatic
        fun emitSession(cache: SessionSharedPreferenceCache?, emitter: MaybeEmitter<in Session>) {
            val preferences = cache?.preferences
            val sessionId = preferences?.getString(KEY_SESSION_ID, null)
            val deviceId = preferences?.getString(KEY_DEVICE_ID, null)
            if (sessionId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(Session(sessionId, deviceId, preferences?.getString(KEY_USER_ID, null) ?: ""))
            }
        }

        /** Stores the session and completes once it is written. */
        @JvmStatic
        fun subscribeGet(cache: SessionSharedPreferenceCache, session: Session, emitter: CompletableEmitter) {
            val written = cache.preferences.edit()
                .putString(KEY_SESSION_ID, session.sessionId)
                .putString(KEY_DEVICE_ID, session.deviceId)
                .putString(KEY_USER_ID, session.userId)
                .commit()
            // commit blocks until written and returns false on failure, which becomes the
            // Completable's error.
            if (written) emitter.onComplete() else emitter.onError(IllegalStateException("Session not stored"))
        }
    }
}
