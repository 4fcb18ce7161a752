/*
 * Completes the Single returned by AdFitBannerProvider.load. On success it stores the view in the
 * provider and emits it. On failure it emits a mapped exception and destroys the view.
 */
package com.zenvitec.adnadloader.adfit

import android.view.View
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import io.reactivex.SingleEmitter

class AdFitBannerLoadListener(
    val provider: AdFitBannerProvider,
    val view: BannerAdView,
    val emitter: SingleEmitter<View>) : AdListener {
    override fun onAdLoaded() {
        // bind reads this field, so it must be set before success is emitted.
        provider.bannerView = view
        // Cleared before emitting, so a listener that bind sets from the success callback stays.
        view.setAdListener(null)

        if (!emitter.isDisposed) {
            emitter.onSuccess(view)
        }
    }

    override fun onAdFailed(errorCode: Int) {
        if (!emitter.isDisposed) {
            emitter.onError(AdFitBannerProvider.getExceptionFromErrorCode(provider, errorCode))
        }

        // The failed view is never stored in the provider, so it is torn down here.
        view.destroy()
        view.setAdListener(null)
    }

    override fun onAdClicked() {
        //NO-OP
    }
}
