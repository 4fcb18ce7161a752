package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A source of sessions: the server issues them, the cache keeps the last one.
 */
interface SessionDataSource {
    fun requestSession(request: SessionRequest): Single<Session>

    fun getSession(): Maybe<Session>

    fun saveSession(session: Session): Completable
}
