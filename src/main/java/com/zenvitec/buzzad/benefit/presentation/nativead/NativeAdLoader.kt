/*
 * Both public loads go through load, which builds the request config and turns each returned Ad
 * into a NativeAd that is also put into NativeAdPool. An empty result is reported as an
 * EMPTY_RESPONSE error rather than as an empty collection, so listeners only ever see non-empty
 * lists.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdType
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException

/**
 * Loads native ads of one unit through the core AdsLoader and hands them on as [NativeAd]s.
 * The loader keeps its paging state, so later loads without refresh go on where the last stopped.
 */
class NativeAdLoader(val unitId: String) {
    /**
     * Shared by every call on this instance.
     */
    private val adsLoader = AdsLoader(unitId)

    interface OnAdLoadedListener {
        fun onAdLoaded(nativeAd: NativeAd)

        fun onLoadError(error: AdError)
    }

    interface OnAdsLoadedListener {
        fun onAdsLoaded(nativeAds: Collection<NativeAd>)

        fun onLoadError(error: AdError)
    }

    @JvmOverloads
    fun loadAd(listener: OnAdLoadedListener, params: NativeAdLoaderParams = NativeAdLoaderParams.Builder().build()) {
        load(object : OnAdsLoadedListener {
            override fun onAdsLoaded(nativeAds: Collection<NativeAd>) {
                val first = nativeAds.firstOrNull()
                if (first == null) {
                    listener.onLoadError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                } else {
                    listener.onAdLoaded(first)
                }
            }

            override fun onLoadError(error: AdError) = listener.onLoadError(error)
        }, params, params.count ?: 1)
    }

    @JvmOverloads
    fun loadAds(listener: OnAdsLoadedListener, params: NativeAdLoaderParams = NativeAdLoaderParams.Builder().build()) {
        // Unlike loadAd, a null count stays null here.
        load(listener, params, params.count)
    }

    private fun load(listener: OnAdsLoadedListener, params: NativeAdLoaderParams, count: Int?) {
        // Native ads are always requested; image ads are added only when the params allow them.
        val types = mutableListOf(AdType.NATIVE)
        if (params.imageTypesEnabled) {
            types.add(AdType.IMAGE)
        }
        val config = AdRequestConfig.Builder()
            .count(count)
            .supportedTypes(types)
            .refresh(params.refresh)
            .build()
        adsLoader.load(object : AdsLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(ads: Collection<Ad>) {
                if (ads.isEmpty()) {
                    listener.onLoadError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                } else {
                    // Every ad is put in the pool before the listener gets the list, so
                    // NativeAdPool.forEach already reaches them inside onAdsLoaded.
                    listener.onAdsLoaded(ads.map { NativeAd.fromAd(it, unitId).also(NativeAdPool::put) })
                }
            }

            override fun onError(exception: AdError) {
                listener.onLoadError(exception)
            }
        }, config)
    }
}
