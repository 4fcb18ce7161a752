/*
 * Domain use cases for video calls: each wraps one repository and forwards its request, returning
 * the repository's Single unchanged. FetchVideoPlayTimeUseCase sends the play time and
 * SendPostbackUseCase sends the postback; VideoEventDispatcher subscribes to all three.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPlayTimeRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPlayTimeRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoPostbackRepository
import com.zenvitec.buzzad.benefit.core.video.domain.repository.VideoRepository
import io.reactivex.Single
import retrofit2.Response

class FetchVideoUseCase(private val repository: VideoRepository) {
    /**
     * No scheduler is set here; the shown data sources already subscribe on io.
     */
    fun execute(request: VideoRequest): Single<Response<out VideoAd>> = repository.fetchVideo(request)
}

class FetchVideoPlayTimeUseCase(private val repository: VideoPlayTimeRepository) {
    fun execute(request: VideoPlayTimeRequest): Single<Response<Void>> = repository.sendPlayTime(request)
}

class SendPostbackUseCase(private val repository: VideoPostbackRepository) {
    fun execute(request: VideoPostbackRequest): Single<Response<Void>> = repository.sendPostback(request)
}
