/*
 * Requests a session from the session API: it merges the fixed OS fields with the mapped request
 * fields, posts them through SessionServiceApi on the injected scheduler, and turns the Retrofit
 * Response into a Session with handleCreateSessionResponse. It keeps nothing, so getSession is
 * always empty and saveSession always errors.
 */
package com.zenvitec.lib.session.data.source

import com.zenvitec.lib.apiclient.feature.session.SessionResponse
import com.zenvitec.lib.apiclient.feature.session.SessionServiceApi
import com.zenvitec.lib.session.data.ParamsBuilder
import com.zenvitec.lib.session.data.mapper.SessionMapper
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper
import com.zenvitec.lib.session.domain.model.Session
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response

/**
 * Asks the session API for a session, on [ioScheduler]. It keeps none.
 */
class SessionRemoteDataSource(
    private val sessionServiceApi: SessionServiceApi,
    private val ioScheduler: Scheduler,
    private val sessionMapper: SessionMapper,
    private val sessionRequestMapper: SessionRequestMapper,
    private val paramsBuilder: ParamsBuilder
) : SessionDataSource {
    override fun requestSession(request: SessionRequest): Single<Session> {
        // Copying into a HashMap makes the map mutable; putAll then adds the request fields, and a
        // key also present in the OS fields would overwrite it.
        val params = HashMap(paramsBuilder.build())
        params.putAll(sessionRequestMapper.transform(request))
        return sessionServiceApi.createSession(params)
            .subscribeOn(ioScheduler)
            .map { handleCreateSessionResponse(this, it) }
    }

    override fun getSession(): Maybe<Session> = Maybe.empty()

    override fun saveSession(session: Session): Completable =
        Completable.error(UnsupportedOperationException("The session API keeps no sessions"))

    companion object {
        /** The session of a successful answer; an HTTP error or an empty body throws. */
        @JvmStatic
        fun handleCreateSessionResponse(dataSource: SessionRemoteDataSource, response: Response<*>?): Session {
            // Any throw below becomes the Single's error, which SessionRepositoryImpl answers with
            // the cached session when one is stored.
            if (response == null) throw IllegalStateException("No session response")
            if (!response.isSuccessful) throw HttpException(response)
            // A successful response whose body is null or not a SessionResponse counts as empty.
            val body = response.body() as? SessionResponse ?: throw IllegalStateException("Empty session response")
            return dataSource.sessionMapper.transform(body)
        }
    }
}
