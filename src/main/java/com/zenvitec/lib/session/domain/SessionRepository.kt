package com.zenvitec.lib.session.domain

import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Sessions from the server, and the last one kept on the device.
 */
interface SessionRepository {
    fun requestSession(request: SessionRequest): Single<Session>

    fun getSession(): Maybe<Session>
}
