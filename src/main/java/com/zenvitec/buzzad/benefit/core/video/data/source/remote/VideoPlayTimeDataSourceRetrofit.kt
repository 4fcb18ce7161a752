/*
 * Posts request.params to request.url through the API's postToUrlWithFields, subscribed on the io
 * scheduler so the caller's thread does not wait on the network.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class VideoPlayTimeDataSourceRetrofit(private val api: VideoEventServiceApi) {
    fun sendPlayTime(request: VideoPlayTimeRequest): Single<Response<Void>> =
        api.postToUrlWithFields(request.url, request.params).subscribeOn(Schedulers.io())
}
