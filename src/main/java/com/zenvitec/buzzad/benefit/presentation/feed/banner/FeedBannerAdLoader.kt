/*
 * Wraps two asynchronous steps as RxJava Singles: fetching a banner ad for a unit id, and
 * obtaining a banner provider for that ad. Both are cold, so no work starts until something
 * subscribes.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.content.Context
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.core.ad.DispatchConsumer
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RoutingListener
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Single

object FeedBannerAdLoader {
    fun loadBannerAd(unitId: String): Single<Ad> {
        return Single.create(
            RoutingListener(unitId, 1)
        ) as Single<Ad>
    }

    fun loadBannerProvider(context: Context, ad: Ad): Single<SdkBannerProvider> {
        return Single.create(DispatchConsumer(ad, context, 0)) as Single<SdkBannerProvider>
    }

}
