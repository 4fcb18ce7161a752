package com.zenvitec.lib.session.data.cache

import com.zenvitec.lib.session.domain.model.Session
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Where the last session is kept.
 */
interface SessionCache {
    fun getSession(): Maybe<Session>

    fun putSession(session: Session): Completable
}
