package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * A banner provider arrived for a feed banner ad: it is kept for that ad (so later binds reuse
 * it) and handed on.
 */
internal class SdkBannerSuccessCallback(
    private val loader: FeedBannerProviderLoader,
    private val nativeAd: NativeAd,
    private val emitter: SingleEmitter<SdkBannerProvider>,
) : Consumer<SdkBannerProvider> {
    override fun accept(provider: SdkBannerProvider) {
        loader.bannerProviderMap[nativeAd] = provider
        if (!emitter.isDisposed) {
            emitter.onSuccess(provider)
        }
    }
}
