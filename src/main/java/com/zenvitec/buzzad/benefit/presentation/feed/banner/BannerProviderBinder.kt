/*
 * Binds a banner provider to the presenter's view and reacts to its ad events. Clicks fire the
 * ad's click beacons, failures are logged, and a successful load starts impression tracking that
 * leads to AdImpressListener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

class BannerProviderBinder(
    private val presenter: FeedBannerAdPresenter,
    private val ad: Ad,
    private val eventListener: FeedBannerAdEventListener?
) : Consumer<SdkBannerProvider> {
    override fun accept(bannerProvider: SdkBannerProvider) {
        presenter.run {
            // The listener is handed to the view's binder, which inflates a fresh layout on each
            // bind.
            bannerProvider.bind(view.context, view.getBannerViewBinder(object : SdkBannerProvider.BannerAdEventListener {
                override fun onAdClicked() {
                    campaignInteractor?.callClickBeacons(ad.clickBeacons)
                    eventListener?.onClicked()
                }

                override fun onAdFailed(throwable: Throwable) {
                    BuzzLog.e(FeedBannerAdPresenter.TAG, "Banner Load Failed", throwable)
                    eventListener?.onAdLoadFailed(throwable)
                }

                override fun onAdLoaded() {
                    BuzzLog.d(FeedBannerAdPresenter.TAG, "Banner Loaded")
                    // Destroying the previous tracker first leaves only one tracker per presenter
                    // across repeated loads.
                    impressionTracker?.destroy()
                    impressionTracker = ImpressionTracker(
                        view.view,
                        0.5f,
                        AdImpressListener(ad, this@run, eventListener)
                    )
                    eventListener?.onAdLoaded()
                }
            }))
        }
    }
}
