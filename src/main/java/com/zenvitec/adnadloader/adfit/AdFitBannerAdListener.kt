/*
 * After bind, forwards AdFit banner events to the binder's optional bannerAdEventListener and maps
 * failure codes to exceptions through AdFitBannerProvider. Events are dropped when no listener is
 * set.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.kakao.adfit.ads.AdListener

class AdFitBannerAdListener(val binder: AdnBannerViewBinder,
                            val provider: AdFitBannerProvider) : AdListener {
    override fun onAdLoaded() {
        binder.bannerAdEventListener?.onAdLoaded()
    }

    override fun onAdFailed(errorCode: Int) {
        binder.bannerAdEventListener?.onAdFailed(AdFitBannerProvider.getExceptionFromErrorCode(provider, errorCode))
    }

    override fun onAdClicked() {
        binder.bannerAdEventListener?.onAdClicked()
    }
}
