/*
 * Loads SDK-rendered feed ads in batches and keeps one result per NativeAd, with null marking an
 * attempt that gave no renderer. loadAds collects the SdkAd items with their list positions and
 * skips ads already attempted. It starts one renderer request per remaining ad, sharing one
 * AtomicInteger countdown; the success and error consumers receive this loader, the listener, the
 * position and the counter. loadingStateSubject blocks a new batch until it is set back to false,
 * either at the end of loadAds when nothing is outstanding or through onLoadsFinished.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class FeedSdkAdsLoader(private val sdkRendererFactory: SdkRendererFactory) {
    private val sdkRendererMap: HashMap<NativeAd, SdkRenderer?> = HashMap()
    private val loadingStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    val isAdnFilled: Boolean get() = sdkRendererMap.values.filterNotNull().isNotEmpty()

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkRendererMap[nativeAd]
    }

    fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
        // The subject holds no value before the first batch, so value is null and the first call
        // goes ahead.
        if (loadingStateSubject.value == true) {
            return
        }
        loadingStateSubject.onNext(true)

        // Builds an insertion-ordered map from each SdkAd's NativeAd to its position in
        // feedListItems. For example, [content, SdkAd a, content, SdkAd b] gives {a=1, b=3} and a
        // count of 2. A repeated NativeAd keeps its first place in the order but gets the last
        // position.
        val nativeAdMap = feedListItems.foldIndexed(linkedMapOf<NativeAd, Int>()) { index, collection, item ->
            if (item is FeedListItem.SdkAd) {
                collection[item.nativeAd] = index
            }

            collection
        }
        val adsCount =  AtomicInteger(nativeAdMap.size)

        nativeAdMap.forEach { (nativeAd, index) ->
            if (hasAdLoadAttempted(nativeAd)) {
                // Already-attempted ads need no request, so they are taken off the countdown right
                // away.
                adsCount.decrementAndGet()
            } else {
                val ad = nativeAd.ad
                // Every SdkAd item's creative must be a CreativeSdk, or this cast throws.
                val adnAdLoadData = (ad.creative as CreativeSdk).adnAdLoadData

                // A request that takes longer than 5000 ms fails with a timeout and goes to the
                // error consumer. Results are delivered on the main thread.
                sdkRendererFactory.create(adnAdLoadData)
                    .timeout(5000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SdkLoadSuccessConsumer(
                            this,
                            nativeAd,
                            eventListener,
                            index,
                            adsCount
                        ),
                        SdkLoadErrorConsumer(
                            this,
                            nativeAd,
                            eventListener,
                            index,
                            adsCount
                        )
                    )
                if (adsCount.get() <= 0) {
                    eventListener.onComplete()
                }
            }
        }

        // The count is zero here when there were no SdkAd items or every one was already
        // attempted: {a=1, b=3} with both attempted goes from 2 to 0. The batch then ends here
        // without the no-fill check in onLoadsFinished.
        if (adsCount.get() <= 0) {
            loadingStateSubject.onNext(false)
            eventListener.onComplete()
        }
    }

    /**
     * Records the outcome of one SDK ad load; null marks an attempted load that got no renderer.
     */
    internal fun onSdkAdLoaded(nativeAd: NativeAd, sdkRenderer: SdkRenderer?) {
        sdkRendererMap[nativeAd] = sdkRenderer
    }

    /**
     * Ends the current batch so a later loadAds can start another; a batch that filled nothing
     * reports no fill before completing.
     */
    internal fun onLoadsFinished(eventListener: SdkLoadEventListener) {
        loadingStateSubject.onNext(false)
        if (!isAdnFilled) {
            eventListener.onSdkAdsNoFill()
        }
        eventListener.onComplete()
    }

    /**
     * Only the results are cleared; the loading state is left as it is, so a batch still marked as
     * loading keeps blocking loadAds.
     */
    fun clear() {
        sdkRendererMap.clear()
    }

    /**
     * Uses containsKey, so null entries from failed loads count as attempted, and loadAds does not
     * retry them until clear.
     */
    fun hasAdLoadAttempted(nativeAd: NativeAd): Boolean {
        return sdkRendererMap.containsKey(nativeAd)
    }

    interface SdkLoadEventListener {

        fun onNotifyItemChanged(itemIndex: Int)

        fun onComplete()

        fun onSdkAdsNoFill()
    }

    companion object
}
