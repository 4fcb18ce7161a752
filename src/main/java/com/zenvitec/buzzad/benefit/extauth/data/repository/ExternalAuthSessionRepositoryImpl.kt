/*
 * Forwards session load, cache and reset to one datasource unchanged. ExtauthModule builds it over
 * the local datasource, whose empty-string default reaches loadSession callers.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthSessionDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository

internal class ExternalAuthSessionRepositoryImpl(private val datasource: ExternalAuthSessionDatasource) : ExternalAuthSessionRepository {
    override fun loadSession(): String = datasource.loadSession()

    override fun cacheSession(session: String) = datasource.cacheSession(session)

    override fun resetSession() = datasource.resetSession()
}
