/*
 * Forwards NativeAdLoader results into a SingleEmitter, turning a load into success and a failure
 * into an error. Both are dropped once the subscriber has disposed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import io.reactivex.SingleEmitter

internal class NativeAdLoadedListener(private val emitter: SingleEmitter<NativeAd>) :
    NativeAdLoader.OnAdLoadedListener {

    override fun onAdLoaded(nativeAd: NativeAd) {
        // This check avoids signalling a disposed Single.
        if (!emitter.isDisposed) {
            emitter.onSuccess(nativeAd)
        }
    }

    override fun onLoadError(error: AdError) {
        if (!emitter.isDisposed) {
            emitter.onError(error)
        }
    }
}
