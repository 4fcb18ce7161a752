/*
 * Loads a video ad over Retrofit, choosing the VAST or the direct endpoint by request.isVast.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class VideoDataSourceRetrofit(private val api: VideoEventServiceApi) {
    fun fetchVideo(request: VideoRequest): Single<Response<out VideoAd>> {
        val single: Single<out Response<out VideoAd>> =
            if (request.isVast) api.fetchVastVideo(request.url) else api.fetchDirectVideo(request.url)
        // The cast only widens the element type so both branches share one return type;
        // subscribeOn(io) moves the network call off the caller's thread.
        return single.map { it as Response<out VideoAd> }.subscribeOn(Schedulers.io())
    }
}
