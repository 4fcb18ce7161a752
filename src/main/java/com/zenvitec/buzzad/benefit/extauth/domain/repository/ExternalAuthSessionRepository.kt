/*
 * Caches, loads and clears the external-auth session as a single string.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthSessionRepository {
    fun loadSession(): String
    fun cacheSession(session: String)
    fun resetSession()
}
