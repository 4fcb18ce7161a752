/*
 * Bridges the ad loader's callbacks into an RxJava Single. A non-empty result succeeds with its
 * first ad, while an empty result or a loader error fails the Single with an AdError.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.network.ApiException
import io.reactivex.SingleEmitter
import java.util.ArrayList

class BannerAdsLoadedListener(private val emitter: SingleEmitter<Ad>) :
    AdsLoader.OnAdsLoadedListener {
    override fun onAdsLoaded(ads: Collection<Ad>) {
        // A disposed emitter means nobody is listening, so the result is dropped.
        if (emitter.isDisposed) {
            return
        }

        when {
            ads.isNotEmpty() -> {
                // Only the first ad, in the collection's iteration order, is kept.
                emitter.onSuccess(ArrayList<Ad>(ads)[0])
            }
            else -> {
                emitter.onError(
                    AdError(
                        ApiException.ErrorType.EMPTY_RESPONSE
                    )
                )
            }
        }
    }

    override fun onError(exception: AdError) {
        if (emitter.isDisposed.not()) {
            emitter.onError(exception)
        }
    }
}
