/*
 * Domain contracts for the three video calls, one interface each, so fetching, play time and
 * postback can each be bound on its own. Each returns the raw Retrofit Response in a Single and
 * leaves status checks to callers.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.repository

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import io.reactivex.Single
import retrofit2.Response

interface VideoRepository {
    fun fetchVideo(request: VideoRequest): Single<Response<out VideoAd>>
}

interface VideoPlayTimeRepository {
    fun sendPlayTime(request: VideoPlayTimeRequest): Single<Response<Void>>
}

interface VideoPostbackRepository {
    fun sendPostback(request: VideoPostbackRequest): Single<Response<Void>>
}
