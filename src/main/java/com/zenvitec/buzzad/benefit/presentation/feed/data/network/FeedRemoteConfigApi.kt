package com.zenvitec.buzzad.benefit.presentation.feed.data.network

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfigResponse

import io.reactivex.p

import retrofit2.http.Path
import retrofit2.http.f

internal interface FeedRemoteConfigApi {
    @f("feed/configs/{unitId}")
    fun requestConfig(@Path("unitId") unitId: String): p<FeedRemoteConfigResponse>
}
