package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.ad.AdError

/**
 * BuzzAdNative is the API for loading native ads.
 *
 * This class encapsulates a NativeAdLoader internally and provides a simplified interface
 * for ad loading operations.
 *
 * Example:
 * ```
 * val nativeAd = BuzzAdNative(unitId)
 * val request = NativeAdRequest.Builder().build()
 * nativeAd.loadAd(request, object : BuzzAdNative.AdLoadListener {
 *     override fun onAdLoaded(nativeAd: NativeAd) {
 *         // Use the loaded ad
 *     }
 *     override fun onLoadFailed(error: AdError) {
 *         // Handle error
 *     }
 * })
 * ```
 *
 * @property unitId The unique identifier for the ad unit.
 */
class BuzzAdNative(val unitId: String) {
    /**
     * One loader per instance is shared by loadAd and loadAds.
     */
    private var nativeAdLoader = NativeAdLoader(unitId)

    /**
     * Callback interface for receiving ad loading results.
     */
    interface AdLoadListener {
        /**
         * Called when an ad has successfully loaded.
         * @param nativeAd The loaded NativeAd instance.
         */
        fun onAdLoaded(nativeAd: NativeAd)

        /**
         * Called when the ad loading fails.
         * @param error The error that occurred during ad loading.
         */
        fun onLoadFailed(error: AdError)
    }

    /**
     * Callback interface for receiving multiple ads loading results.
     */
    interface AdsLoadListener {
        /**
         * Called when ads have successfully loaded.
         * @param ads The list of loaded NativeAd instances.
         */
        fun onAdsLoaded(ads: List<NativeAd>)

        /**
         * Called when the ads loading fails.
         * @param error The error that occurred during ads loading.
         */
        fun onLoadFailed(error: AdError)
    }

    /**
     * Loads a single ad with the specified request parameters.
     *
     * @param nativeAdRequest The request configuration for the ad.
     * @param adLoadListener The callback for receiving ad loading results.
     */
    fun loadAd(nativeAdRequest: NativeAdRequest, adLoadListener: AdLoadListener) {
        // The loader callbacks are adapted to the public listener. Refresh is always on, and no
        // count is passed, so the loader's own default count applies.
        nativeAdLoader.loadAd(
            object : NativeAdLoader.OnAdLoadedListener {
                override fun onAdLoaded(nativeAd: NativeAd) {
                    adLoadListener.onAdLoaded(nativeAd)
                }

                override fun onLoadError(error: AdError) {
                    adLoadListener.onLoadFailed(error)
                }
            },
            NativeAdLoaderParams.Builder()
                .imageTypesEnabled(nativeAdRequest.imageTypeEnabled)
                .refresh(true)
                .build()
        )
    }

    /**
     * Loads multiple ads with the specified request parameters.
     *
     * @param nativeAdRequest The request configuration for the ads.
     * @param adsLoadListener The callback for receiving ads loading results.
     */
    fun loadAds(nativeAdRequest: NativeAdsRequest, adsLoadListener: AdsLoadListener) {
        // The count comes from the request's adCount. Image types stay disabled unless the request
        // builder enabled them. Refresh is always on, as in loadAd.
        nativeAdLoader.loadAds(
            object : NativeAdLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(nativeAds: Collection<NativeAd>) {
                    // The collection is copied to a List in its iteration order.
                    adsLoadListener.onAdsLoaded(nativeAds.toList())
                }

                override fun onLoadError(error: AdError) {
                    adsLoadListener.onLoadFailed(error)
                }
            },
            NativeAdLoaderParams.Builder()
                .count(nativeAdRequest.adCount)
                .imageTypesEnabled(nativeAdRequest.imageTypeEnabled)
                .refresh(true)
                .build()
        )
    }
}
