package com.zenvitec.buzzad.benefit.presentation.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.zenvitec.lib.BuzzLog
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Container of one native ad. It reports the impression once half of it is on screen, handles
 * clicks on the views NativeAdViewBinder registered (landing through the launcher), and follows
 * participation events for its ad.
 */
open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var presenter: NativeAdContract.Presenter? = null

    var sessionId: String? = null
    var launcher: Launcher? = null

    private val viewListeners = LinkedHashSet<NativeAdEventListener>()
    private var impressionTracker: ImpressionTracker? = null
    private var participationDisposable: Disposable? = null
    private var clickableViews: List<View> = emptyList()

    /**
     * Hands participation events of the shown ad to the presenter.
     */
    class ParticipationHandler(@JvmField val nativeAdView: NativeAdView)

    fun addOnNativeAdEventListener(listener: NativeAdEventListener) {
        viewListeners.add(listener)
        nativeAd?.addNativeAdEventListener(listener)
    }

    fun removeOnNativeAdEventListener(listener: NativeAdEventListener) {
        viewListeners.remove(listener)
        nativeAd?.removeNativeAdEventListener(listener)
    }

    internal fun bind(ad: NativeAd, clickables: List<View>) {
        nativeAd?.let { old -> viewListeners.forEach { old.removeNativeAdEventListener(it) } }
        nativeAd = ad
        viewListeners.forEach { ad.addNativeAdEventListener(it) }
        presenter = Presenter(ad)

        clickableViews.forEach { it.setOnClickListener(null) }
        clickableViews = clickables
        clickables.forEach { view -> view.setOnClickListener { onSdkAdClicked() } }

        impressionTracker?.destroy()
        impressionTracker = ImpressionTracker(this, object : ImpressionTracker.OnImpressListener {
            override fun onImpress(visibilityRatio: Double) {
                this@NativeAdView.visibilityRatio = visibilityRatio
                presenter?.onImpressed()
            }
        })
        if (participationDisposable == null && isAttachedToWindow) {
            subscribeParticipation()
        }
    }

    /**
     * Whether a click goes through: not when the ad is already participated and is an action-type ad.
     * The video player asks this before each of its actions.
     */
    fun onClickEvent(): Boolean {
        val ad = nativeAd ?: return false
        return !(ad.isParticipated && ad.ad.isActionType)
    }

    /**
     * Clicks on the bound views, and those a third-party renderer reports, go through as the ad's click;
     * on a video ad they are a tap on its player, which plays the video in the row (its click is the video's fetch).
     */
    fun onSdkAdClicked() {
        val player = clickableViews.filterIsInstance<MediaView>().firstOrNull()?.getChildAt(0) as? BuzzVideoView
        if (player != null) player.store.dispatch(ScreenAction.ClickSurface)
        else if (onClickEvent()) presenter?.onClicked()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeParticipation()
    }

    override fun onDetachedFromWindow() {
        participationDisposable?.dispose()
        participationDisposable = null
        super.onDetachedFromWindow()
    }

    private fun subscribeParticipation() {
        participationDisposable?.dispose()
        participationDisposable = NativeAdEventManager.participationEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ParticipatedConsumer(ParticipationHandler(this)), ErrorLogConsumer())
    }

    private inner class Presenter(private val ad: NativeAd) : NativeAdContract.Presenter {
        private val campaignEventDispatcher: CampaignEventDispatcher
            get() = BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher

        override fun onImpressed() {
            if (ad.isImpressed) return
            campaignEventDispatcher.trackImpress(ad.ad, visibilityRatio, null, sessionId)
            ad.onImpressed()
        }

        /**
         * The click is reported, then the landing page opens. A landing-type ad with a reward
         * claims it once the page is open; an action-type ad is rewarded by the advertiser's
         * postback instead.
         */
        override fun onClicked() {
            campaignEventDispatcher.trackClick(ad.ad, sessionId)
            ad.onClicked()
            val clickUrl = ad.ad.clickUrl
            if (clickUrl.isNullOrEmpty()) return
            val interactor = CampaignInteractor(context, sessionId, campaignEventDispatcher, launcher)
            interactor.open(clickUrl, ad, object : Launcher.LauncherEventListener {
                override fun onLaunched() {
                    if (!ad.ad.isActionType && ad.availableReward > 0 && !ad.isRewardRequested) {
                        requestReward()
                    }
                }

                override fun onError(throwable: Throwable) {
                    BuzzLog.e(TAG, "Landing failed", throwable)
                }
            }, null)
        }

        private fun requestReward() {
            val reward = ad.availableReward
            ad.onRewardRequested()
            campaignEventDispatcher.requestReward(ad.ad, ad.unitId, null, object : EventRequestListener {
                override fun onSuccess() {
                    ad.onRewarded(RewardResult(reward))
                    NativeAdEventManager.notifyParticipated(ad.ad.id.toInt())
                }

                override fun onFailure(rewardError: RewardError) {
                    ad.onRewarded(RewardResult(0, rewardError))
                }
            })
        }

        override fun onParticipated() {
            ad.onParticipated(this@NativeAdView)
        }
    }

    private var visibilityRatio: Double = 0.0

    companion object {
        private const val TAG = "NativeAdView"
    }
}
