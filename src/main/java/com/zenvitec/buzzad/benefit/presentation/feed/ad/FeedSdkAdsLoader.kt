package com.zenvitec.buzzad.benefit.presentation.feed.ad

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class FeedSdkAdsLoader(private val sdkRendererFactory: SdkRendererFactory) {
    private val sdkRendererMap: HashMap<NativeAd, SdkRenderer> = HashMap()
    private val loadingStateSubject: io.reactivex.subjects.a<Boolean> = io.reactivex.subjects.a<Boolean>()
    val isAdnFilled: Boolean get() = sdkRendererMap.values.filterNotNull().isNotEmpty()

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkRendererMap[nativeAd]
    }

    fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
        if (loadingStateSubject.n() == true) {
            return
        }
        loadingStateSubject.onNext(true)

        val nativeAdMap = feedListItems.foldIndexed(linkedMapOf<NativeAd, Int>()) { index, collection, item ->
            if (item is FeedListItem.SdkAd) {
                collection[item.nativeAd] = index
            }

            collection
        }
        val adsCount =  AtomicInteger(nativeAdMap.size)

        nativeAdMap.forEach { (nativeAd, index) ->
            if (hasAdLoadAttempted(nativeAd)) {
                adsCount.decrementAndGet()
            } else {
                val ad = nativeAd.ad
                val adnAdLoadData = (ad.creative as CreativeSdk).adnAdLoadData

                sdkRendererFactory.create(adnAdLoadData)
                    .s(5000L, TimeUnit.MILLISECONDS)
                    .m(AndroidSchedulers.mainThread())
                    .p(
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

        if (adsCount.get() <= 0) {
            eventListener.onComplete()
        }
    }

    fun clear() {
        sdkRendererMap.clear()
    }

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
