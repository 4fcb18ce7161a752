/*
 * Stores the session string under one DataStore key; a missing session loads as empty, which the
 * session interceptor treats as no session to send.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource

class ExternalAuthSessionLocalDatasource(private val store: DataStore) : ExternalAuthSessionDatasource {
    override fun loadSession(): String = store.get(KEY_SESSION, String::class.java) ?: ""

    override fun cacheSession(session: String) = store.set(KEY_SESSION, session)

    override fun resetSession() = store.remove(KEY_SESSION)

    companion object {
        private const val KEY_SESSION = "extauth-session"
    }
}
