package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * An SDK ad of the feed failed to load (or timed out): it is recorded without a renderer so its
 * row collapses, and the last of the pending loads completes the batch.
 */
internal class SdkLoadErrorConsumer(
    private val loader: FeedSdkAdsLoader,
    private val nativeAd: NativeAd,
    private val eventListener: FeedSdkAdsLoader.SdkLoadEventListener,
    private val index: Int,
    private val adsCount: AtomicInteger,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        BuzzLog.d("FeedSdkAdsLoader", "SDK ad load failed", throwable)
        loader.onSdkAdLoaded(nativeAd, null)
        eventListener.onNotifyItemChanged(index)
        if (adsCount.decrementAndGet() <= 0) {
            loader.onLoadsFinished(eventListener)
        }
    }
}
