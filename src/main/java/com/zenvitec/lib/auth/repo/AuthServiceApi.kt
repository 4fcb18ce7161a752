package com.zenvitec.lib.auth.repo

import com.zenvitec.auth.model.V1CreateAuthResponse
import com.zenvitec.auth.model.V1Identifier
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The auth API (base URL from the SDK's Retrofit). */
interface AuthServiceApi {
    @POST("v1/auths")
    fun createAuth(@Header("Buzz-App-ID") appId: String, @Body identifier: V1Identifier): Call<V1CreateAuthResponse>
}
