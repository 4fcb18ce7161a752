package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import io.reactivex.Completable
import io.reactivex.Single

// Sends the reward postback of a watched video (CompositeCallback builds the request); true on success.
class RequestRewardPostbackUsecase(val videoEventDispatcher: VideoEventDispatcher) :
    com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase {
    override fun requestRewardPostback(postbackUrl: String, sessionId: String): Single<Boolean> =
        Completable.create(CompositeCallback(postbackUrl, this, sessionId)).toSingleDefault(true)
}
