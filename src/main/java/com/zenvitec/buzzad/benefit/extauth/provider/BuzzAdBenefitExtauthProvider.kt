package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * BuzzAdBenefit Extauth SDK Provider
 */
object BuzzAdBenefitExtauthProvider {


    /**
     * 포인트 지급 메시지 화면 표시를 위한 객체 생성함수
     * @param context application context
     * @param lifecycle lifecycle으로 view 생성 시점, 소멸 시점 감지
     */
    @JvmStatic
    fun createExtauthProviderManager(
        context: Context,
        lifecycle: Lifecycle
    ): ExtauthProviderManager {
        // A new manager is built on every call, and each one runs its own injection.
        return ExternalAuthProviderManagerFactory().getProviderManager(context, lifecycle)
    }

    /**
     * 포인트 지급 메시지 화면을 위한 ad click, reward 전달용 listener 추가
     * @param extauthProviderManager 화면 표시를 위한 객체
     * @param nativeAdView 화면 생성 위치
     * @param nativeAd 네이티브 광고 정보
     */
    @JvmStatic
    fun addExtauthNativeAdOnEventListener(extauthProviderManager: ExtauthProviderManager, nativeAdView: NativeAdView, nativeAd: NativeAd) {
        // The listener is attached to nativeAd; nativeAdView is used only as the place where the
        // message is shown.
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener{
            override fun onImpressed(nativeAd: NativeAd) {
            }

            override fun onClicked(nativeAd: NativeAd) {
                // A click shows the message only for action-type ads; other ads get it when they
                // report participation.
                if (nativeAd.ad.isActionType) {
                    extauthProviderManager.requestPointHistoryMessage(nativeAdView, nativeAd.ad)
                }
            }

            override fun onParticipated(nativeAd: NativeAd) {
                extauthProviderManager.requestPointHistoryMessage(nativeAdView, nativeAd.ad)
            }

            // Rewards trigger nothing here; the message comes only from clicks or participation.
            override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult?) {

            }

            override fun onRewardRequested(nativeAd: NativeAd) {

            }
        })
    }
}
