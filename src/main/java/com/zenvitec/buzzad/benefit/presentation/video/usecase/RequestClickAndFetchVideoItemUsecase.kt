package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.models.VastVideoAd
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.presentation.video.data.mapper.VastVideoItemMapper
import com.zenvitec.buzzvideo.model.VideoItem
import io.reactivex.Single

/**
 * Requests the click url of a VAST video ad, tagged with the app and the user, through the video event
 * dispatcher; the video server answers the video (its minimum watch time, postback and session) as a VideoItem.
 */
class RequestClickAndFetchVideoItemUsecase(val videoEventDispatcher: VideoEventDispatcher, private val packageName: String) :
    com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase {
    override fun requestClickAndFetchVideoItem(campaignId: Long, rawClickUrl: String, extraJsonString: String, payload: String): Single<VideoItem> =
        Single.create { emitter ->
            val profile = BuzzAdBenefitBase.getInstance().core.userProfile
            val clickUrl = ClickUrlBuilder(rawClickUrl).packageName(packageName).unitDeviceToken(profile.userId)
                .deviceId(profile.userDeviceId).build()
            videoEventDispatcher.fetchVideo(VideoRequest(clickUrl, true), object : VideoRequest.Listener {
                override fun onSuccess(videoAd: VideoAd) {
                    emitter.onSuccess(VastVideoItemMapper.transform(videoAd as VastVideoAd))
                }

                override fun onFailure(statusCode: Int, message: String?) {
                    emitter.tryOnError(IllegalStateException("Video fetch failed: $statusCode $message"))
                }
            })
        }
}
