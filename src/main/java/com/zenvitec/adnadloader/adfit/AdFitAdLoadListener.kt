/*
 * Turns AdFit's native ad load callbacks into the result of an RxJava Single. A load error becomes
 * an IllegalStateException that carries the error code. A loaded binder is wrapped in an
 * AdFitRenderer and emitted as success.
 */
package com.zenvitec.adnadloader.adfit

import com.zenvitec.adnadloader.SdkRenderer
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import io.reactivex.SingleEmitter

class AdFitAdLoadListener(
    val emitter: SingleEmitter<SdkRenderer>
) : AdFitNativeAdLoader.AdLoadListener {
    override fun onAdLoadError(errorCode: Int) {
        // Once the subscriber has disposed, nothing is emitted, so a late SDK callback is ignored.
        if (!emitter.isDisposed) {
            emitter.onError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
        }
    }

    override fun onAdLoaded(binder: AdFitNativeAdBinder) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(AdFitRenderer(binder))
        }
    }
}
