/*
 * Bridges AdsLoader callbacks into a SingleEmitter<Ad>: success carries the first ad, and a loader
 * error passes through unchanged. Every callback is ignored after disposal, such as after the
 * loader's timeout has fired.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import io.reactivex.SingleEmitter

class SingleAdsLoadedListener(private val emitter: SingleEmitter<Ad>) : AdsLoader.OnAdsLoadedListener {

    override fun onAdsLoaded(ads: Collection<Ad>) {
        if (emitter.isDisposed) {
            return
        }

        // Load first ad only
        if (ads.isEmpty()) {
            // Without this error an empty response would leave the Single pending until the
            // timeout fires.
            emitter.onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
        } else {
            emitter.onSuccess(ads.first())
        }
    }

    override fun onError(exception: AdError) {
        if (!emitter.isDisposed) {
            emitter.onError(exception)
        }
    }
}
