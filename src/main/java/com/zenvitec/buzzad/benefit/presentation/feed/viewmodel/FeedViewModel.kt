/*
 * Holds the feed screen's UI state as LiveData and starts the loads that fill it. On construction
 * it subscribes to the banner config, the feed remote config, opt-in success events on the RxBus
 * and the total-reward stream. Later calls load an interstitial ad or request the base reward.
 * Some results reach the LiveData fields through small consumer objects that are given this
 * ViewModel, such as FeedUpdateConsumer and FeedRetryConsumer, so the screen only observes fields.
 * Menu clicks and fragment destruction go out as SingleLiveEvent values.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.bi.data.repository.event.DispatchingCallback
import com.zenvitec.buzzad.benefit.core.auth.ErrorLogHandler
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.point.ActionConsumer
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.BenefitCallbackDispatcher
import com.zenvitec.buzzad.benefit.core.video.VideoCallbackRouter
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ThrowableLogger
import com.zenvitec.buzzad.benefit.pop.popicon.ErrorLoggingConsumer
import com.zenvitec.buzzad.benefit.pop.util.LoggingConsumer
import com.zenvitec.buzzad.benefit.pop.util.SafeDispatchConsumer
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FeedViewModel internal constructor(
        internal val feedConfig: FeedConfig,
        private val feedListItemLoader: FeedListItemLoader,
        feedRemoteConfigService: FeedRemoteConfigService,
        internal val baseRewardUseCase: BaseRewardUseCase,
        internal val userProfile: UserProfile?,
        internal val pointManager: PointManager?,
        totalRewardUseCase: TotalRewardUseCase,
        internal val feedInterstitialAdLoader: FeedInterstitialAdLoader
) : ViewModel() {
    /**
     * Pairs a reward amount with the minimum redeemable reward, published through
     * bridgePointReceivedBaseReward.
     */
    data class BridgePointBaseReward(
            val amount: Int,
            val minRedeemReward: Int
    )

    companion object

    /**
     * FeedUpdateConsumer code 0 writes this from the total-reward stream; observers get the same
     * object through the read-only totalReward.
     */
    internal val totalRewardData = MutableLiveData<Int>()
    val totalReward: LiveData<Int>
        get() = totalRewardData
    var bannerConfig: MutableLiveData<FeedBannerConfig> = MutableLiveData()
    var tabNames: MutableLiveData<List<String?>> = MutableLiveData()
    // Hidden by default.
    var isTabVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val receivedBaseReward = MutableLiveData<Int>()
    val bridgePointReceivedBaseReward = MutableLiveData<BridgePointBaseReward>()
    /**
     * FeedUpdateConsumer sets this to true on each OptInAndShowPopSuccessEvent from the RxBus; the
     * event's content is never read.
     */
    val optInAndShowPopSuccess = MutableLiveData<Boolean>()
    val isFeedFragmentDestroyed = SingleLiveEvent<Boolean>()

    /**
     * loadInterstitialAd sets this to true before loading, and FeedRetryConsumer sets it back to
     * false when the load fails.
     */
    val isProcessing = MutableLiveData<Boolean>()
    val isInterstitialSdkAdLoaded = MutableLiveData<Boolean>()
    val isInterstitialNativeAdLoaded = MutableLiveData<Boolean>()
    val isInterstitialAdLoadFailure = MutableLiveData<Boolean>()
    val interstitialSdkAd = MutableLiveData<Pair<SdkRenderer, Ad>>()
    val interstitialNativeAd = MutableLiveData<NativeAd>()

    val clickedMenu = SingleLiveEvent<MenuType>()

    /**
     * onCleared calls clear, which disposes the held subscriptions but leaves the container able
     * to take new ones.
     */
    private val disposables = CompositeDisposable()

    /**
     * Of the subscriptions made here, only the RxBus and total-reward ones are kept in disposables,
     * so only those two are cancelled in onCleared.
     */
    init {
        // The error consumer logs banner-config failures under the FeedViewModel tag.
        feedRemoteConfigService
                .getFeedBannerConfig()
                .map(BenefitCallbackDispatcher.FEED_ERROR_IGNORER)
                .doOnSuccess(SafeDispatchConsumer(this, 1))
                .subscribe(
                        LoggingConsumer.bannerLogger,
                        FeedCallbackConsumer.bannerConfigErrorHandler
                )

        // Load failures are logged under the FeedViewModel tag by RemoteConfigErrorConsumer code
        // 0.
        feedRemoteConfigService
                .getFeedRemoteConfig()
                .doOnSuccess(ActionConsumer(this, 7))
                .subscribe(
                        ErrorLoggingConsumer.feedConfigLogger,
                        RemoteConfigErrorConsumer.feedRemoteConfigErrorHandler)

        // Events are delivered on the main thread because the consumer calls LiveData setValue,
        // which must run on the main thread.
        val optInAndShowPopSuccessSubscription =
                RxBus.register(OptInAndShowPopSuccessEvent::class.java)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                FeedUpdateConsumer(this, 1),
                                ThrowableLogger.FEED_THROWABLE_LOGGER)

        disposables.add(optInAndShowPopSuccessSubscription)

        // There is no observeOn here, so the consumer sets totalRewardData on whatever thread
        // totalReward emits on, and setValue requires that to be the main thread.
        val totalRewardUpdateSubscription =
            totalRewardUseCase
                .totalReward
                .subscribe(
                    FeedUpdateConsumer(this, 0),
                    ThrowableLogger.FEED_ERROR_LOGGER)

        disposables.add(totalRewardUpdateSubscription)
    }

    /**
     * isProcessing is set before subscribing, so observers see the busy state even if the load
     * fails at once. The subscription goes into disposables, so clearing the ViewModel cancels a
     * load still in flight.
     */
    fun loadInterstitialAd(context: Context, unitId: String) {
        isProcessing.value = true
        disposables.add(feedInterstitialAdLoader
                .loadNativeAd(unitId).subscribe(
                        VideoCallbackRouter(this, context, 1),
                        FeedRetryConsumer(this, 0)))
    }

    /**
     * Clearing disposes the bus, total-reward and pending interstitial-load subscriptions, whose
     * consumers hold this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Makes the request only when a profile exists and both userId and adId are non-empty;
     * otherwise it returns without a call. For example, a profile with userId "u1" but a null adId
     * stops at the second check. userDeviceId and feedConfig.unitId are passed unchecked, and this
     * subscription is not added to disposables.
     */
    fun requestBaseRewardIfAvailable() {
        userProfile?.let {
            val userId = it.userId
            if (userId.isNullOrEmpty()) {
                return
            }

            val adId = it.adId
            if (adId.isNullOrEmpty()) {
                return
            }

            baseRewardUseCase
                    .fetchFeedBaseReward(it.userId, it.adId, it.userDeviceId, feedConfig.unitId)
                    .subscribe(DispatchingCallback(this, 7), ErrorLogHandler.feedRewardHandler)
        }
    }

    fun hasFeedItems(): Boolean {
        return feedListItemLoader.hasFeedItems()
    }

    fun onFeedFragmentDestroyed() {
        isFeedFragmentDestroyed.value = true
    }

    fun onMenuClicked(menuType: MenuType) {
        clickedMenu.value = menuType
    }
}
