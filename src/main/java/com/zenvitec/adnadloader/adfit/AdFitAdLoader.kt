/*
 * Wraps one AdFit native ad request in a lazy Single. Each subscription to createRenderer calls
 * loadAd again with a new AdFitAdLoadListener, which completes that subscription's emitter.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import io.reactivex.Single

class AdFitAdLoader(
    val adFitNativeAdRequest: AdFitNativeAdRequest,
    val adFitNativeAdLoader: AdFitNativeAdLoader
): SdkAdLoader {
    override fun createRenderer(): Single<SdkRenderer> {
        return Single.create { emitter ->
            adFitNativeAdLoader.loadAd(adFitNativeAdRequest, AdFitAdLoadListener(emitter))
        }
    }
}
