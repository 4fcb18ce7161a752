/*
 * Keeps one entry per NativeAd for banner loading, where a null value marks a load that was
 * attempted but holds no provider. loadBannerProvider wraps a RemoteEventsCallback, which is given
 * this loader, in a Single. clear calls onDestroy on every held provider before emptying the map.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.content.Context
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.bi.data.repository.event.remote.RemoteEventsCallback
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import io.reactivex.Single

internal class FeedBannerProviderLoader(internal val sdkBannerProviderFactory: SdkBannerProviderFactory) {
    internal val bannerProviderMap: HashMap<NativeAd, SdkBannerProvider?> = HashMap()
    /**
     * True once at least one entry holds a provider; null entries do not count.
     */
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

    /**
     * Uses containsKey, so entries set to null by onBannerRefreshFailed still count as attempted.
     */
    fun hasAttemptedBannerLoad(nativeAd: NativeAd): Boolean {
        return bannerProviderMap.containsKey(nativeAd)
    }

    fun loadBannerProvider(context: Context, nativeAd: NativeAd): Single<SdkBannerProvider> {
        return Single.create(RemoteEventsCallback(nativeAd, this, context))
    }

    fun onBannerRefreshFailed(nativeAd: NativeAd) {
        bannerProviderMap[nativeAd] = null
    }

    companion object
}
