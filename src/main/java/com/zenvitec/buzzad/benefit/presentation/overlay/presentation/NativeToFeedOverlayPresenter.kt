/*
 * Decides whether an overlay leading from a clicked native ad to the feed may appear, then fetches
 * the feed's base reward and shows it. canUseNativeToFeedOverlay gates on a feed unit id, the time
 * since the overlay last appeared and the ad's state. updateBaseRewardAmount fetches the reward
 * off the main thread, shows the overlay on it and records the show time that the next gate check
 * reads. setView must be called before updateBaseRewardAmount or onViewClick, and clear drops
 * pending fetches.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.overlay.TimeUtils
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

internal class NativeToFeedOverlayPresenter(
    private val overlayUseCase: NativeToFeedOverlayUseCase,
    private val rewardUseCase: BaseRewardUseCase,
    private val eventTracker: NativeEventTracker,
    @FeedUnitId private val feedUnitId: String?,
    buzzAdBenefitCore: BuzzAdBenefitCore
) : NativeToFeedOverlayContract.Presenter {
    private lateinit var view: NativeToFeedOverlayContract.View
    private val LOG_TAG = NativeToFeedOverlayPresenter::class.java.simpleName
    private val disposables = CompositeDisposable()
    private val userProfile: UserProfile?

    init {
        // Read once at construction, so a profile the core gets later is never seen by
        // fetchBaseRewardAmount.
        userProfile = buzzAdBenefitCore.userProfile
    }

    override fun setView(view: NativeToFeedOverlayContract.View) {
        this.view = view
    }

    override fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {
        feedUnitId ?: run {
            BuzzLog.d(LOG_TAG, "No feedUnitId found.")
            return false
        }
        if (!isTimestampEligible(overlayUseCase.loadLastShownTimestamp())) {
            BuzzLog.d(LOG_TAG, "Timestamp is ineligible.")
            return false
        }
        if (!isImpressedAndClicked(nativeAd)) {
            BuzzLog.d(LOG_TAG, "${NativeCampaign::class.java.simpleName} is ineligible.")
            return false
        }
        return true
    }

    override fun clear() {
        disposables.clear()
    }

    /**
     * A null ad fails at the first test. Otherwise the ad must be both impressed and clicked, and
     * carry a creative that is not null, VAST or VIDEO.
     */
    private fun isImpressedAndClicked(ad: NativeAd?) = ad?.isImpressed == true && ad.isClicked && isSupportedCreative(ad.ad.creative)

    private fun isSupportedCreative(creative: Creative?): Boolean {
        return creative != null && creative.type != Creative.Type.VAST && creative.type != Creative.Type.VIDEO
    }

    private fun isTimestampEligible(lastImpressionTimestamp: Int): Boolean {
        // The limit 30 * 60 = 1,800 is in whatever units TimeUtils.getElapsedTimeFrom returns: an
        // elapsed 1,799 rejects the ad, and 1,800 accepts it.
        return TimeUtils.getElapsedTimeFrom(lastImpressionTimestamp) >= 30 * 60
    }

    private fun trackShow() {
        eventTracker.trackEvent(NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW, NativeEventTracker.EventName.FEED_ENTRY)
    }

    private fun trackClick() {
        eventTracker.trackEvent(NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK, NativeEventTracker.EventName.FEED_ENTRY)
    }

    override fun onViewClick() {
        view.navigateToFeed()
        trackClick()
    }

    override fun updateBaseRewardAmount() {
        // The fetch runs on the io scheduler; results arrive on the main thread because they touch
        // the view.
        fetchBaseRewardAmount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showWithBaseReward(it)
                overlayUseCase.saveLastShownTimestamp(TimeUtils.getCurrentTimestamp())
                trackShow()
            }, {
                BuzzLog.d(LOG_TAG, it)
                view.showWithBaseReward(0)
                overlayUseCase.saveLastShownTimestamp(TimeUtils.getCurrentTimestamp())
                trackShow()
            })
            .addTo(disposables)
    }

    private fun fetchBaseRewardAmount(): Single<Int> {
        // Missing ids or profile become Single errors rather than exceptions, so they reach the
        // subscriber's error branch.
        feedUnitId ?: return Single.error(Throwable("feedUnitId is null."))
        return userProfile?.let { profile ->
            rewardUseCase.fetchFeedBaseReward(
                profile.userId,
                profile.adId,
                profile.userDeviceId,
                feedUnitId
            ).map { baseReward -> baseReward.amount }
        } ?: Single.error(Throwable("userProfile is null"))
    }

    companion object
}
