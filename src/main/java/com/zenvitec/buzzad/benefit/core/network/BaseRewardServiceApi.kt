/*
 * Retrofit endpoints for the base reward, both on the relative path "base_rewards" under the
 * factory's base url.
 */
package com.zenvitec.buzzad.benefit.core.network

import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * The feed's daily base reward: how much is available, and claiming it.
 */
interface BaseRewardServiceApi {
    @GET("base_rewards")
    fun fetchBaseReward(@QueryMap params: Map<String, String>): Single<BaseRewardResponse>

    /**
     * Returns the raw Response so the caller decides success by the HTTP status rather than by a
     * parsed body.
     */
    @FormUrlEncoded
    @POST("base_rewards")
    fun requestBaseReward(@FieldMap params: Map<String, String>): Single<Response<ResponseBody>>
}
