/*
 * Data-layer implementations of the three video repository contracts, each forwarding its request
 * unchanged to one Retrofit data source and returning that source's Single of the HTTP Response.
 * None of them maps, caches or checks status codes; callers do that, as
 * VideoEventDispatcher.fetchVideo does.
 */
package com.zenvitec.buzzad.benefit.core.video.data.repository

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import io.reactivex.Single
import retrofit2.Response

class VideoRepositoryImpl(private val dataSource: VideoDataSourceRetrofit) : VideoRepository {
    /**
     * The out projection lets the response hold any VideoAd subtype, since the data source chooses
     * the VAST or the direct endpoint for each request.
     */
    override fun fetchVideo(request: VideoRequest): Single<Response<out VideoAd>> = dataSource.fetchVideo(request)
}

class VideoPlayTimeRepositoryImpl(private val dataSource: VideoPlayTimeDataSourceRetrofit) : VideoPlayTimeRepository {
    /**
     * Response<Void> carries no body, so only the status and headers reach the caller.
     */
    override fun sendPlayTime(request: VideoPlayTimeRequest): Single<Response<Void>> = dataSource.sendPlayTime(request)
}

class VideoPostbackRepositoryImpl(private val dataSource: VideoPostbackDataSourceRetrofit) : VideoPostbackRepository {
    override fun sendPostback(request: VideoPostbackRequest): Single<Response<Void>> = dataSource.sendPostback(request)
}
