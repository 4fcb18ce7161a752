package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

/**
 * No banner provider came for a feed banner ad (error or timeout): the ad is remembered as
 * unfilled, so it is not requested again, and the error is handed on.
 */
internal class SdkBannerErrorCallback(
    private val loader: FeedBannerProviderLoader,
    private val nativeAd: NativeAd,
    private val emitter: SingleEmitter<SdkBannerProvider>,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        loader.bannerProviderMap[nativeAd] = null
        if (!emitter.isDisposed) {
            emitter.onError(throwable)
        }
    }
}
