package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.bi.data.repository.event.remote.RemoteEventsCallback
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.p

internal class FeedBannerProviderLoader(private val sdkBannerProviderFactory: SdkBannerProviderFactory) {
    private val bannerProviderMap: HashMap<NativeAd, SdkBannerProvider?> = HashMap()
    val isFilled: Boolean
        get() = bannerProviderMap.values.filterNotNull().isNotEmpty()

    fun getBannerProvider(nativeAd: NativeAd): SdkBannerProvider? {
        return bannerProviderMap[nativeAd]
    }

    fun clear() {
        bannerProviderMap.values.forEach { bannerProvider ->
            bannerProvider?.onDestroy()
        }
        bannerProviderMap.clear()
    }

    fun hasAttemptedBannerLoad(nativeAd: NativeAd): Boolean {
        return bannerProviderMap.containsKey(nativeAd)
    }

    fun loadBannerProvider(context: Context, nativeAd: NativeAd): p<SdkBannerProvider> {
        return p.f(RemoteEventsCallback(nativeAd, this, context))
    }

    fun onBannerRefreshFailed(nativeAd: NativeAd) {
        bannerProviderMap[nativeAd] = null
    }

    companion object
}
