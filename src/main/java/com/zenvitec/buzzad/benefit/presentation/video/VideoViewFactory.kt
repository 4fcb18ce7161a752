/*
 * Builds a BuzzVideoView for a native ad, and the ad's creative must be a CreativeVastVideo, since
 * any other creative fails the cast. The view's state comes from StateBuilder with a new
 * VideoStatus. The video server calls go through the core's video event dispatcher, and landings
 * go through a provider that always returns this nativeAd. The view's auth uses the core auth
 * manager. The reward listener reports the request, success and failure back to the NativeAd.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdClickChecker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.presentation.video.data.BenefitVideoAuthManager
import com.zenvitec.buzzad.benefit.presentation.video.usecase.LandingBrowserUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickBeaconUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.VideoRewardEventListener

/**
 * The player of a native ad's VAST video, joined to the SDK: its video server calls (the click and video
 * fetch, the reward postback, the beacons), its launcher for landings and its session. The paid postback
 * rewards the ad and marks it participated.
 */
internal object VideoViewFactory {
    /**
     * Each call makes its own VideoStatus, so every view built here starts muted at position 0 ms.
     */
    @JvmStatic
    fun create(context: Context, nativeAd: NativeAd, nativeAdView: NativeAdView): BuzzVideoView {
        val core = BuzzAdBenefitBase.getInstance().core
        val dispatcher = core.videoEventDispatcher
        val ad = nativeAd.ad
        val status = VideoStatus()
        return BuzzVideoView(
            context,
            StateBuilder.buildFromVastCreative(ad.creative as CreativeVastVideo, null, status, null),
            RequestRewardPostbackUsecase(dispatcher),
            RequestClickAndFetchVideoItemUsecase(dispatcher, context.packageName),
            RequestClickBeaconUsecase(dispatcher),
            LandingBrowserUsecase(context) { nativeAd },
            null,
            NativeAdClickChecker(nativeAdView),
            BenefitVideoAuthManager(core.authManager),
        ).apply {
            // Volume comes from the new status. Since isMuted starts true, the campaign begins at
            // 0f, and 1f is used only when isMuted is false. Null click beacons and a null payload
            // are replaced by empty values.
            updateCampaign(ad.id, nativeAd.isParticipated, ad.clickBeacons.orEmpty(), ad.extra, ad.payload.orEmpty(), if (status.isMuted) 0f else 1f, false)
            videoRewardEventListener = object : VideoRewardEventListener {
                override fun onRequested() = nativeAd.onRewardRequested()

                override fun onSuccess() {
                    // The reward is the ad's availableReward as read when the callback runs, with
                    // no throwable, so isSuccess is true. The ad id is then converted to Int for
                    // the participation event.
                    nativeAd.onRewarded(RewardResult(nativeAd.availableReward))
                    NativeAdEventManager.notifyParticipated(ad.id.toInt())
                }

                // A failure reports a reward of 0 that carries the throwable, so isSuccess is
                // false. No participation event is sent on this path.
                override fun onFailure(throwable: Throwable) = nativeAd.onRewarded(RewardResult(0, throwable))
            }
        }
    }
}
