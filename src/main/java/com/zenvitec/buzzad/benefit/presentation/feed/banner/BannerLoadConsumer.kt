/*
 * Takes a loaded banner ad and gets a banner provider for it, either reusing the presenter's
 * existing one or loading a new one. It then subscribes a binder that attaches the provider to the
 * view, with failures going to an error consumer.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import com.zenvitec.bi.data.repository.event.DispatchingCallback
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.core.reward.domain.RewardErrorConsumer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BannerLoadConsumer(
    private val presenter: FeedBannerAdPresenter,
    private val eventListener: FeedBannerAdEventListener?
) : Consumer<Ad> {
    override fun accept(ad: Ad) {
        presenter.run {
            // Reuse an already loaded provider, otherwise load a new one
            val observable = bannerProvider?.run {
                // The schedulers apply only to the newly loaded chain, so a reused provider is
                // emitted at once on the calling thread.
                Single.just(this)
            } ?: FeedBannerAdLoader.loadBannerProvider(view.context, ad)
                .map(DispatchingCallback(this, 5)).cast(SdkBannerProvider::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            observable.subscribe(
                BannerProviderBinder(this, ad, eventListener),
                RewardErrorConsumer(eventListener, 2)
            )
        }
    }
}
