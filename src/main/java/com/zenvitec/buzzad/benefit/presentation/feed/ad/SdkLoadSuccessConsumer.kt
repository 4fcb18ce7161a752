package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * An SDK ad of the feed got its renderer: it is recorded, its row is refreshed, and the last of
 * the pending loads completes the batch.
 */
internal class SdkLoadSuccessConsumer(
    private val loader: FeedSdkAdsLoader,
    private val nativeAd: NativeAd,
    private val eventListener: FeedSdkAdsLoader.SdkLoadEventListener,
    private val index: Int,
    private val adsCount: AtomicInteger,
) : Consumer<SdkRenderer> {
    override fun accept(sdkRenderer: SdkRenderer) {
        loader.onSdkAdLoaded(nativeAd, sdkRenderer)
        eventListener.onNotifyItemChanged(index)
        if (adsCount.decrementAndGet() <= 0) {
            loader.onLoadsFinished(eventListener)
        }
    }
}
