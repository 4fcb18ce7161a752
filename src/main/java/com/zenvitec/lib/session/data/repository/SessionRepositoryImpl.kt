package com.zenvitec.lib.session.data.repository

import com.zenvitec.lib.session.data.source.SessionDataSource
import com.zenvitec.lib.session.domain.SessionRepository
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * A new session from the server is kept in the cache; when the server fails, the kept session (if
 * any) is used.
 */
class SessionRepositoryImpl(
    private val localDataSource: SessionDataSource,
    private val remoteDataSource: SessionDataSource
) : SessionRepository {
    override fun requestSession(request: SessionRequest): Single<Session> =
        remoteDataSource.requestSession(request)
            .flatMap { session -> localDataSource.saveSession(session).onErrorComplete().toSingleDefault(session) }
            .onErrorResumeNext { throwable: Throwable -> handleSessionError(this, request, throwable) }

    override fun getSession(): Maybe<Session> = localDataSource.getSession()

    companion object {
        /** A session save needs no further work once complete. */
        fun onComplete() = Unit

        /** The kept session, or the error when none is kept. */
        @JvmStatic
        fun handleSessionError(repository: SessionRepositoryImpl, request: SessionRequest, throwable: Throwable): Single<Session> =
            repository.localDataSource.getSession().switchIfEmpty(Single.error(throwable))
    }
}
