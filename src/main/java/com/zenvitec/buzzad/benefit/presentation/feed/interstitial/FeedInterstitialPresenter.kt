/*
 * Holds the interstitial's ad state and drives the view contract. load() acts as a small state
 * machine: it renders when both an ad and its renderer are present, fetches a renderer for an SDK
 * creative, or otherwise requests an ad for the unit id from either the SDK ad loader or the
 * native ad loader. A successful SDK ad load stores the ad and calls load() again to move to the
 * next step. init must run first, because load does nothing without a unit id. canCloseDialog
 * combines the error flag with impression state from the tracker or native ad.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver

class FeedInterstitialPresenter(
    val view: FeedInterstitialContract.View,
) : FeedInterstitialContract.Presenter {
    /**
     * This stays null until init, and isInitialized tests exactly this.
     */
    var unitId: String? = null

    var nativeAd: NativeAd? = null
    var ad: Ad? = null

    var adnAds: SdkRenderer? = null
    var impressionTracker: ImpressionTracker? = null
    var campaignInteractor: CampaignInteractor? = null
    /**
     * This is set on any load failure and cleared whenever an ad is shown. It is one input to
     * canCloseDialog.
     */
    var isErrorShown = false
    /**
     * This blocks duplicate requests while one is in flight, and each completion callback resets
     * it.
     */
    var isLoadingAd = false
    private var rendererDisposable: Disposable? = null
    // Names the merged callbacks (DispatchConsumer, CallbackDispatcher) use.
    var isLoading by this::isLoadingAd
    var sdkRenderer by this::adnAds
    fun handleLoadFailure() = onAdLoadFailed()

    override fun isInitialized(): Boolean = unitId != null

    override fun init(
        unitId: String,
        launcher: Launcher,
    ) {
        this.unitId = unitId
        this.campaignInteractor =
            CampaignInteractor(
                view.interstitialContext,
                BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
                launcher,
            )
    }

    override fun load() {
        // Local copies let Kotlin smart-cast the mutable properties.
        val ad = this.ad
        val adnAds = this.adnAds
        if (ad != null && adnAds != null) {
            renderAd(adnAds, ad)
        } else if (ad != null) {
            // An SDK creative still needs its renderer before it can be shown
            val sdkAd = ad.creative
            if (sdkAd is CreativeSdk) {
                view.showLoading()
                // The renderer is cached in adnAds, so any later load() goes straight to renderAd.
                rendererDisposable = FeedInterstitialAdLoader
                    .loadAdFromSdk(view.interstitialContext, sdkAd)
                    .subscribe(
                        { renderer ->
                            this.adnAds = renderer
                            renderAd(renderer, ad)
                        },
                        { onAdLoadFailed() },
                    )
            }
        } else {
            unitId?.let { unitId ->
                if (FeedInterstitialAdLoader.canLoadAdnAds()) {
                    if (!isLoadingAd && this.ad == null) {
                        isLoadingAd = true
                        // The disposable is kept so that onDestroy can cancel the pending SDK ad
                        // request.
                        rendererDisposable = FeedInterstitialAdLoader
                            .loadSdkAd(unitId)
                            .subscribe(
                                ::onAdLoaded,
                                ::onAdFailedToLoad,
                            )
                    }
                } else {
                    loadNativeAd(unitId)
                }
            }
        }
    }

    fun loadNativeAd(unitId: String) {
        if (isLoadingAd || nativeAd != null) {
            return
        }

        isLoadingAd = true

        FeedInterstitialAdLoader
            .loadNativeAd(unitId)
            .subscribe(
                ConsumerSingleObserver(
                    {
                        onNativeAdLoaded(it)
                    },
                    {
                        onAdFailedToLoad(it)
                    },
                ),
            )
    }

    /**
     * A null ad counts as a failure. Otherwise nativeAd is cleared and load() re-runs to fetch a
     * renderer or render.
     */
    private fun onAdLoaded(ad: Ad?) {
        isLoadingAd = false
        if (ad == null) {
            onAdLoadFailed()
        } else {
            nativeAd = null
            this.ad = ad

            load()
        }
    }

    private fun onAdFailedToLoad(throwable: Throwable) {
        isLoadingAd = false
        onAdLoadFailed()
    }

    /**
     * This is public so that handleLoadFailure and the renderer error path can share it.
     */
    fun onAdLoadFailed() {
        isErrorShown = true
        view.showError()
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        isLoadingAd = false
        this.nativeAd = nativeAd

        isErrorShown = false
        view.showAd(nativeAd)
    }

    fun renderAd(
        adnAds: SdkRenderer,
        ad: Ad,
    ) {
        isErrorShown = false
        view.showAd(adnAds, ad)

        // The tracker watches the whole container. Its isImpressed value feeds canCloseDialog for
        // SDK ads.
        impressionTracker =
            ImpressionTracker(
                view.interstitialView,
                object : ImpressionTracker.Callback {
                    override fun onImpressed() {
                    }
                },
            )
    }

    override fun onClicked(ad: Ad) {
        // Only SDK creatives fire click beacons here. Before init, campaignInteractor is null and
        // the call does nothing.
        if (ad.creative is CreativeSdk) {
            campaignInteractor?.callClickBeacons(ad.clickBeacons)
        }
    }

    /**
     * The pending SDK ad or renderer request, the impression tracker and the renderer are
     * released.
     */
    override fun onDestroy() {
        rendererDisposable?.dispose()
        impressionTracker?.destroy()
        adnAds?.destroy()
    }

    /**
     * Before an impression and with no error, this returns false and back presses are ignored. A
     * failed load or an impressed ad makes it return true.
     */
    override fun canCloseDialog(): Boolean = (isErrorShown || impressionTracker?.isImpressed == true || nativeAd?.isImpressed == true)
}
