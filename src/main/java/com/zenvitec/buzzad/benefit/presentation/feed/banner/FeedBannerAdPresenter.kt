/*
 * Drives a feed banner. load reads the unit's config, builds a campaign interactor, fetches an ad
 * off the main thread and passes it to BannerLoadConsumer, which gets and binds a banner provider.
 * The helper classes read and write this presenter's internal fields, so the interactor, provider
 * and tracker are shared state. Lifecycle calls reach the provider only once one exists.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.ListenerErrorConsumer
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FeedBannerAdPresenter(internal val view: FeedBannerAdContract.View) :
    FeedBannerAdContract.Presenter {

    internal var impressionTracker: ImpressionTracker? = null

    /**
     * When this is non-null, BannerLoadConsumer reuses it instead of loading a new provider.
     */
    internal var bannerProvider: SdkBannerProvider? = null
    internal var sdkBannerProvider by this::bannerProvider // name DispatchingCallback uses

    internal var campaignInteractor: CampaignInteractor? = null

    private var loadDisposable: Disposable? = null

    override fun load(
        unitId: String,
        sessionId: String?,
        feedBannerAdEventListener: FeedBannerAdEventListener?
    ) {
        val feedUnitConfig =
            BuzzAdBenefitBase.instance.config.getUnitConfig(unitId, FeedConfig::class.java)
        // The unit's own launcher wins, and the app-wide launcher is used when there is no unit
        // config or it has no launcher.
        campaignInteractor = CampaignInteractor(
            view.context,
            sessionId,
            BuzzAdBenefitBase.instance.core.campaignEventDispatcher,
            feedUnitConfig?.launcher ?: BuzzAdBenefitBase.instance.launcher,
        )
        // Each call replaces loadDisposable, so destroy cancels only the latest ad request.
        loadDisposable = FeedBannerAdLoader.loadBannerAd(unitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BannerLoadConsumer(this, feedBannerAdEventListener),
                ListenerErrorConsumer(feedBannerAdEventListener, 9)
            )
    }

    override fun destroy() {
        loadDisposable?.dispose()
        bannerProvider?.onDestroy()
        impressionTracker?.destroy()
    }

    override fun pause() {
        bannerProvider?.onPause()
    }

    override fun resume() {
        bannerProvider?.onResume()
    }

    companion object {
        internal const val TAG = "FeedBannerAdPresenter"
    }
}
