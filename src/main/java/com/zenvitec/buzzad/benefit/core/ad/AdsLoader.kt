/*
 * Requests ads for one unit through FetchAdUseCase and keeps the paging key between loads. Its
 * dependencies are injected from the SDK component in init, so the SDK must be initialized before
 * an AdsLoader is built. Each load builds the request from the config and the current user
 * profile, and also starts an app-tracking remote config fetch on the io scheduler. Both are held
 * in a CompositeDisposable that dispose clears.
 */
package com.zenvitec.buzzad.benefit.core.ad

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.remoteconfig.AppTrackerRemoteConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

/**
 * Loads the ads of one unit page by page; a refresh starts again from the first page. Results
 * reach the listener on the main thread. Disposing what load returns gives the request up: no
 * result reaches the listener, and the paging key is the one it was before the load.
 */
class AdsLoader(val unitId: String) {
    interface OnAdsLoadedListener {
        fun onAdsLoaded(ads: Collection<Ad>)
        fun onError(exception: AdError)
    }

    /**
     * Set by injection in init; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var appId: String
    lateinit var buzzAdSessionRepository: BuzzAdSessionRepository
    lateinit var fetchAdUseCase: FetchAdUseCase

    @JvmField
    var pagingKey: String? = null

    private val disposables = CompositeDisposable()

    init {
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.inject(this)
    }

    fun load(listener: OnAdsLoadedListener, config: AdRequestConfig): Disposable {
        // Saved before the refresh reset so that the returned disposable can restore it: a refresh
        // from key "p2" that is cancelled goes back to "p2", not to null.
        val before = pagingKey
        if (config.refresh) {
            pagingKey = null
        }
        // Read once, so the request and the tracking sync both see the same user.
        val profile = buzzAdSessionRepository.userProfile
        val params = AdRequestParams(
            unitId = unitId,
            supportedTypes = config.supportedTypes,
            size = config.count,
            pagingKey = pagingKey,
            isAnonymous = profile.userId.isNullOrEmpty(),
            revenueTypes = config.revenueTypes,
            categories = config.categories,
            cpsCategories = config.cpsCategories,
        )
        // Results and errors are delivered on the main thread; the thread the fetch runs on is
        // left to the use case.
        val request = fetchAdUseCase.execute(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AdsResultConsumer(this, listener), AdsErrorConsumer(listener))
        // Also added here so that dispose drops it as well.
        disposables.add(request)
        // The returned handle does not cancel this fetch; only dispose stops it.
        disposables.add(
            AppTrackerRemoteConfig.getInstance().fetchAppTrackingEnabled()
                .subscribeOn(Schedulers.io())
                .subscribe(AppTrackingSyncConsumer(this, profile), AppTrackingErrorLogger())
        )
        // Restores pagingKey whenever it runs, even after the request has completed.
        return Disposables.fromAction {
            request.dispose()
            pagingKey = before
        }
    }

    fun loadAds(listener: OnAdsLoadedListener, config: AdRequestConfig) = load(listener, config)

    /**
     * clear disposes everything added so far but, unlike CompositeDisposable.dispose, leaves the
     * container usable, so later loads still work.
     */
    fun dispose() {
        disposables.clear()
    }
}
