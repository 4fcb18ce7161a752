/*
 * Retrofit endpoint that fetches one unit's feed config by GET feed/configs/{unitId}, emitted as
 * an RxJava Single.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.network

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfigResponse

import io.reactivex.Single

import retrofit2.http.Path
import retrofit2.http.GET

internal interface FeedRemoteConfigApi {
    @GET("feed/configs/{unitId}")
    fun requestConfig(@Path("unitId") unitId: String): Single<FeedRemoteConfigResponse>
}
