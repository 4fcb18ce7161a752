package com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The push settings of the app (the hours it may notify at and their texts), asked with the
 * device and app parameters of PushParams.
 */
interface PushHttpClient {
    @GET("push_configs")
    fun fetchConfig(@QueryMap params: Map<String, String>): Call<PushRemoteConfig>
}
