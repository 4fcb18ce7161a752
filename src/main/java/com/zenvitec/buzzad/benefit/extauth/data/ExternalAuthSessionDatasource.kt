/*
 * Contract for keeping the external-auth session string: load, cache and clear it.
 */
package com.zenvitec.buzzad.benefit.extauth.data

interface ExternalAuthSessionDatasource {
    fun loadSession(): String
    fun cacheSession(session: String)
    fun resetSession()
}
