/*
 * Entry point for sessions: requestSession rejects a request that fails isValid before touching
 * the repository and otherwise delegates, and both methods deliver results on the main scheduler.
 */
package com.zenvitec.lib.session.domain

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import com.zenvitec.lib.session.domain.model.isValid
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Asks for a session (only with a complete request) and gives it on [mainScheduler].
 */
class SessionUseCase(
    private val repository: SessionRepository,
    private val mainScheduler: Scheduler
) {
    fun requestSession(request: SessionRequest): Single<Session> {
        if (!request.isValid) {
            // Returned as a failed Single, not thrown, so callers get it through onError.
            return Single.error(IllegalArgumentException("Session request is incomplete"))
        }
        return repository.requestSession(request).observeOn(mainScheduler)
    }

    fun getSession(): Maybe<Session> = repository.getSession().observeOn(mainScheduler)
}
