/*
 * Adapts a SessionCache to SessionDataSource, subscribing each cache read and write on the
 * injected scheduler so the work starts off the calling thread.
 */
package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.session.data.cache.SessionCache
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * The session kept on the device, read and written on [ioScheduler]. It issues no sessions.
 */
class SessionCacheDataSource(
    private val cache: SessionCache,
    private val ioScheduler: Scheduler
) : SessionDataSource {
    /**
     * Always fails: SessionRepositoryImpl asks only its remote source for new sessions.
     */
    override fun requestSession(request: SessionRequest): Single<Session> =
        Single.error(UnsupportedOperationException("The session cache does not issue sessions"))

    override fun getSession(): Maybe<Session> = cache.getSession().subscribeOn(ioScheduler)

    /**
     * Results arrive on the scheduler's thread unless a caller adds observeOn.
     */
    override fun saveSession(session: Session): Completable = cache.putSession(session).subscribeOn(ioScheduler)
}
