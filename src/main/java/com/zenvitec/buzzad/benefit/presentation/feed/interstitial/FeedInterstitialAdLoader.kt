/*
 * Wraps three callback or factory ad sources as RxJava Singles for the feed interstitial. An SDK
 * renderer comes from SdkRendererFactory. A single SDK-type ad comes through AdsLoader, bridged by
 * SingleAdsLoadedListener. A native ad comes through NativeAdLoader, bridged by
 * NativeAdLoadedListener. The first two are bounded by a 5-second timeout and deliver results on
 * the Android main thread. canLoadAdnAds reports whether either supported ad-network SDK is
 * integrated.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.content.Context
import com.zenvitec.adnadloader.SdkIntegrationChecker
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * [Ad] loader for feed interstitial ad.
 */
object FeedInterstitialAdLoader {
    /**
     * 5000 ms is 5 seconds. If no result arrives in time, the Single fails with a
     * TimeoutException.
     */
    private const val TIMEOUT = 5000L

    fun canLoadAdnAds(): Boolean =
        SdkIntegrationChecker().run { hasAdFitIntegrated() || hasOutbrainIntegrated() }

    fun loadAdFromSdk(context: Context, creative: CreativeSdk): Single<SdkRenderer> {
        // Only the downstream is moved to the main thread; the factory call runs on the
        // subscribing thread.
        return SdkRendererFactory(context).create(creative.adnAdLoadData)
            .timeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadSdkAd(unitId: String): Single<Ad> {
        // A count of 1 matches the listener, which keeps only the first ad returned.
        val config = AdRequestConfig.Builder()
            .supportedTypes(listOf(AdType.SDK)).count(1)
            .build()
        // The loader starts on the io scheduler because of subscribeOn.
        return Single.create<Ad> { emitter ->
            AdsLoader(unitId).loadAds(SingleAdsLoadedListener(emitter), config)
        }
            .timeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This has no timeout or scheduler, so it loads on the subscribing thread and can stay pending
     * until the loader calls back.
     */
    fun loadNativeAd(unitId: String): Single<NativeAd> = Single.create { emitter ->
        NativeAdLoader(unitId).loadAd(NativeAdLoadedListener(emitter))
    }
}
