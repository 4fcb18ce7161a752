/*
 * Connects the overlay view to the use case and the reward source. Fetched amounts are pushed into
 * a BehaviorSubject that the view observes, and eligibility and stamp calls are forwarded to the
 * use case. Click and show events are sent with a with-base-reward attribute. In-flight fetches
 * are held in a CompositeDisposable that clear() cancels.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.di.FeedUnitId
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class NativeToFeedOverlayViewModel(
    private val nativeToFeedOverlayUseCase: NativeToFeedOverlayUseCase,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val nativeEventTracker: NativeEventTracker,
    @FeedUnitId private val feedUnitId: String?,
    buzzAdBenefitCore: BuzzAdBenefitCore
) {
    /**
     * The profile reference is taken once, at construction.
     */
    private val userProfile: UserProfile = buzzAdBenefitCore.userProfile

    private val disposables = CompositeDisposable()

    /**
     * Holds the latest amount and never receives an error, because fetch failures go to an empty
     * handler.
     */
    private val baseRewardAmountSubject = BehaviorSubject.create<Int>()

    val baseRewardAmount: BehaviorSubject<Int>
        get() = baseRewardAmountSubject

    fun trackClickEvent(isBaseRewardUIVisible: Boolean) {
        // The attribute key is the enum constant's toString, and the value says whether an amount
        // was available.
        nativeEventTracker.trackEvent(
            NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_CLICK,
            NativeEventTracker.EventName.FEED_ENTRY,
            mapOf(
                NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString() to isBaseRewardUIVisible
            )
        )
    }

    fun trackShowEvent(isBaseRewardUIVisible: Boolean) {
        // Called by the view with true each time an amount is displayed.
        nativeEventTracker.trackEvent(
            NativeEventTracker.EventType.NATIVE_TO_FEED_OVERLAY_SHOW,
            NativeEventTracker.EventName.FEED_ENTRY,
            mapOf(
                NativeEventTracker.EventAttributeKey.WITH_BASE_REWARD.toString() to isBaseRewardUIVisible
            )
        )
    }

    fun updateBaseRewardAmount() {
        // A fetch needs a feed unit id, user id, ad id and a registered profile. Otherwise the
        // Single fails at once and the subject keeps its last amount.
        val baseRewardAmountSingle: Single<Int> =
            if (feedUnitId != null &&
                userProfile != null &&
                userProfile.userId != null &&
                userProfile.adId != null &&
                userProfile.isNotRegistered.not()
            ) {
                // Only the rewardAmount of the fetched result is passed on.
                baseRewardUseCase
                    .fetchFeedBaseReward(
                        userProfile.userId,
                        userProfile.adId,
                        userProfile.userDeviceId,
                        feedUnitId
                    )
                    .map { it.rewardAmount }
            } else {
                Single.error(Throwable("Cannot fetch base reward amount"))
            }
        baseRewardAmountSingle
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseRewardAmountSubject.onNext(it) }, { })
            .addTo(disposables)
    }

    fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean {
        return nativeToFeedOverlayUseCase.canUseNativeToFeedOverlay(nativeAd)
    }

    fun clear() {
        // clear() disposes current subscriptions but leaves the composite usable, so later fetches
        // can still be added.
        disposables.clear()
    }

    fun updateLastShownTimestamp() {
        nativeToFeedOverlayUseCase.updateLastShownTimestamp()
    }
}
