/*
 * Posts request.params to request.url through postToUrlWithRequestBody, unlike the play-time
 * source, which uses postToUrlWithFields; the call is subscribed on the io scheduler.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class VideoPostbackDataSourceRetrofit(private val api: VideoEventServiceApi) {
    fun sendPostback(request: VideoPostbackRequest): Single<Response<Void>> =
        api.postToUrlWithRequestBody(request.url, request.params).subscribeOn(Schedulers.io())
}
