package com.zenvitec.lib.apiclient.feature.session

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The session API (base URL from the SDK's Retrofit): issues a session for a user and device.
 */
interface SessionServiceApi {
    @POST("v1/sessions")
    fun createSession(@Body params: Map<String, String>): Single<Response<SessionResponse>>
}
