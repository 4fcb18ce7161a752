/*
 * Holds the pedometer screen's state. The step count and milestone list are seeded from
 * BuzzAdPopPedometer at creation and then kept current by step and milestone events from two event
 * buses. requestReward claims the first reached but unrewarded milestone. On success it tracks an
 * event, publishes the milestone for the success sheet and loads a native ad. The bus
 * subscriptions are disposed in onCleared.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneReachEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerMilestoneUpdateEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus as PopRxBus
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.util.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.pedometer.BuzzPedometer
import com.zenvitec.pedometer.model.Milestone

import io.reactivex.disposables.Disposable

class PedometerViewModel internal constructor(
    pedometerConfig: PedometerConfig,
    private val eventTracker: PopEventTracker,
    @PopUnitId private val popUnitId: String
) : ViewModel() {
    /**
     * lateinit: reading it before assignment throws, so the owner must set it before calling
     * clearPedometerState.
     */
    lateinit var pedometerStateUseCase: PedometerStateUseCase

    val TAG = "PedometerViewModel"
    val step = MutableLiveData<Long>()
    /**
     * Each reach or update event replaces the whole list. Its type allows null as well as an empty
     * list.
     */
    val milestones = MutableLiveData<List<Milestone>?>()
    val showRequestRewardSuccessBottomSheet = SingleLiveEvent<Milestone>()
    /**
     * Fired for both failed and pending reward responses, so the user sees the same toast either
     * way.
     */
    val showRequestRewardErrorToast = SingleLiveEvent<Void>()
    val activationFailure = SingleLiveEvent<Void?>()
    /**
     * Set to true at most once, in init, and never reset here.
     */
    val showIntroInterstitialAd = SingleLiveEvent<Boolean>()

    /**
     * 광고를 보여주기 위한 [NativeAd]
     */
    val nativeAd = MutableLiveData<NativeAd>()

    /**
     * 광고 로딩을 위한 [NativeAdLoader]
     */
    private val nativeAdLoader: NativeAdLoader = NativeAdLoader(pedometerConfig.unitId)

    /**
     * 광고를 로드에 실패했을 때
     */
    val nativeAdError = MutableLiveData<AdError>()

    /**
     * Holds the subscriptions made in init, which onCleared disposes so the buses stop posting
     * into a cleared view model.
     */
    private val disposables: ArrayList<Disposable> = ArrayList()

    init {
        // This uses setValue directly, so construction has to happen on the main thread. The bus
        // handlers below use postValue, which works from any thread.
        step.value = BuzzAdPopPedometer.getStepCount()

        // fetch the milestones for the first time
        val currentMilestones = BuzzAdPopPedometer.getMilestones()
        milestones.value = currentMilestones

        // show the intro interstitial ad if there's a reached milestone
        // not yet rewarded
        val hasRewardablePedometerMilestone = currentMilestones.any { it.reached && !it.rewarded }
        // Example: [reached and rewarded, reached and unrewarded] gives true and emits; a list
        // with nothing reached emits nothing.
        if (hasRewardablePedometerMilestone) {
            showIntroInterstitialAd.value = true
        }

        // Step events come from the lib RxBus through register, and milestone events come from the
        // pop RxBus through listen. Every error handler only logs.
        disposables.add(
            RxBus.register(PedometerStepEvent::class.java).subscribe(
                { step.postValue(it.count) }
            ) { throwable -> BuzzLog.e(TAG, "[Pedometer]PedometerStepEvent Error: ${BuzzLog.toString(throwable)}") },
        )
        disposables.add(
            PopRxBus.listen(PedometerMilestoneReachEvent::class.java).subscribe(
                { milestones.postValue(it.milestones) }
            ) { throwable -> BuzzLog.e(TAG, "[Pedometer]PedometerMilestoneReachEvent Error: ${BuzzLog.toString(throwable)}") },
        )
        disposables.add(
            PopRxBus.listen(PedometerMilestoneUpdateEvent::class.java).subscribe(
                { milestones.postValue(it.milestones) }
            ) { throwable -> BuzzLog.e(TAG, "[Pedometer]PedometerMilestoneUpdateEvent Error: ${BuzzLog.toString(throwable)}") },
        )
    }

    /**
     * Walks the milestones in list order, requests the reward for the first one that is reached
     * and not rewarded, then returns, so one call claims at most one milestone. Example: with [A
     * rewarded, B reached unrewarded, C reached unrewarded], only B is requested. C is picked by a
     * later call once the list shows B rewarded.
     */
    fun requestReward() {
        val milestones = milestones.value
        val size = milestones?.size ?: 0
        // A null list and an empty list both give size 0 and stop here.
        if (size == 0) {
            BuzzLog.w(TAG, "Not able to requestReward. milestone is empty")
            return
        }
        for (i in 0 until size) {
            val milestone = milestones?.get(i)
            if (milestone != null && !milestone.rewarded && milestone.reached) {
                BuzzAdPopPedometer.requestReward(milestone,
                    object : BuzzPedometer.OnRewardResponseListener {
                        override fun onSuccess(milestone: Milestone) {
                            BuzzLog.d(TAG, "requestReward onUpdate $milestone")
                            trackEvent(
                                PopEventTracker.EventType.PEDOMETER_EARN,
                                PopEventTracker.EventName.REWARD,
                            )
                            // postValue works whatever thread the listener runs on. The ad load
                            // that follows fills nativeAd or nativeAdError.
                            showRequestRewardSuccessBottomSheet.postValue(milestone)
                            loadAd()
                        }

                        override fun onFailure() {
                            BuzzLog.d(TAG, "requestReward onFailure")
                            showRequestRewardErrorToast.call()
                        }

                        override fun onPending() {
                            BuzzLog.d(TAG, "requestReward onPending")
                            showRequestRewardErrorToast.call()
                        }
                    })
                return
            }
        }
        BuzzLog.w(TAG, "Not able to requestReward. no items to get reward")
    }

    /**
     * Turns an empty list into null, so callers check only for null.
     */
    fun milestonesIfNotEmpty(): List<Milestone>? {
        return if (milestones.value.isNullOrEmpty()) null else milestones.value
    }

    /**
     * Removes the saved milestone-reach weekday, which turns off the notification dot computed by
     * PedometerStateUseCase.
     */
    fun clearPedometerState() = pedometerStateUseCase.clearMilestoneReachDayOfWeek()

    fun isActivated(): Boolean {
        return BuzzAdPopPedometer.isActivated()
    }

    /**
     * Success is only logged. A sensor error and missing permission both fire the same
     * activationFailure event, so observers cannot tell the two causes apart.
     */
    fun activate() {
        BuzzAdPopPedometer.activate(object : BuzzAdPopPedometer.OnActivationListener {
            override fun onSuccess() {
                BuzzLog.d(TAG, "BuzzAdPopPedometer.activate onSuccess")
            }

            override fun onSensorError() {
                BuzzLog.w(TAG, "BuzzAdPopPedometer.activate onSensorError")
                activationFailure.call()
            }

            override fun onPermissionNotReady() {
                BuzzLog.w(TAG, "BuzzAdPopPedometer.activate onPermissionNotReady")
                activationFailure.call()
            }
        })
    }

    fun deactivate() {
        BuzzAdPopPedometer.deactivate()
    }

    /**
     * Tracks the tutorial click first, then opens the parsed URL through PopNavigator with this
     * view model's pop unit id. The session may be null.
     */
    fun navigateToTutorial(
        context: Context,
        tutorialUrl: String,
        popEventSession: PopEventSession?,
    ) {
        eventTracker.trackEvent(
            eventType = PopEventTracker.EventType.PEDOMETER_CLICK,
            eventName = PopEventTracker.EventName.TUTORIAL,
        )
        PopNavigator().launchUri(
            context = context,
            uri = Uri.parse(tutorialUrl),
            unitId = popUnitId,
            popEventSession = popEventSession,
        )
    }

    override fun onCleared() {
        super.onCleared()
        for (disposable in disposables) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    /**
     * Tracks without a session, so buildSessionAttributeMap receives null.
     */
    fun trackEvent(eventType: PopEventTracker.EventType, eventName: PopEventTracker.EventName) {
        trackEvent(eventType, eventName, null)
    }

    fun trackEvent(
        eventType: PopEventTracker.EventType,
        eventName: PopEventTracker.EventName,
        popEventSession: PopEventSession?,
    ) {
        eventTracker.trackEvent(
            eventType,
            eventName,
            eventTracker.buildSessionAttributeMap(popEventSession),
        )
    }

    /**
     * Reads the unit config for popUnitId on every access. A missing config or any other pop mode
     * gives false.
     */
    val isPedometerPop: Boolean
        get() {
            val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(popUnitId, PopConfig::class.java)
            return popConfig?.popMode == PopConfig.PopMode.PEDOMETER_POP
        }

    /**
     * 광고를 로드하는데 사용된다.
     */
    fun loadAd() {
        // Loads from the config's unitId. Each callback sets its field with setValue rather than
        // postValue.
        nativeAdLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                this@PedometerViewModel.nativeAd.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                nativeAdError.value = error
                BuzzLog.e(TAG, "Fail to load pedometer ad: ${error.localizedMessage}")
            }
        })
    }
}
