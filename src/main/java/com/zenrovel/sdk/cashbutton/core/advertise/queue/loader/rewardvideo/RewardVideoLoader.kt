/*
 * Wraps one rewarded-video ad from the AdPopcorn SSP library for a single placement and forwards
 * its load, open, failure and close events to an IADLoaderCallback. Callers run requestAD first,
 * then show once the ad is ready, and call release when done; onPause and onResume are passed
 * through to the ad. Each request resets the event flags and starts a 15-second main-thread timer.
 * If no listener event arrives before the timer fires, a failure is reported and later listener
 * events are not forwarded until the next request. Play completion is only recorded, and it is
 * delivered with the close event.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener
import java.lang.ref.WeakReference

internal class RewardVideoLoader : ADLoaderBase, IRewardVideoAdEventCallbackListener {

    private var activity: Activity
    private var callback: IADLoaderCallback
    override val loaderType: ADLoaderType = ADLoaderType.REWARD_VIDEO
    private var weakContext: WeakReference<Activity>
    private val leakHandler = LeakHandler()
    /**
     * Set by every listener callback; the request timer checks it to decide whether the ad library
     * responded in time.
     */
    private var isEvent = false
    /**
     * Becomes true only when the timer has reported a failure; it then blocks forwarding of
     * listener events until requestAD clears it.
     */
    private var isEventSend = false
    private var rewardVideoAD: AdPopcornSSPRewardVideoAd? = null
    private var placementID: String
    /**
     * Cleared on each request and passed to onClosed, so a close with no earlier play-completed
     * event reports false.
     */
    private var playCompleted = false

    constructor(activity: Activity, placementID: String, callback: IADLoaderCallback) {
        this.activity = activity
        this.weakContext = WeakReference(this.activity)
        this.placementID = placementID
        this.callback = callback
        this.rewardVideoAD = AdPopcornSSPRewardVideoAd(this.weakContext.get()).apply {
            setPlacementId(this@RewardVideoLoader.placementID)
            setNetworkScheduleTimeout(8)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setRewardVideoAdEventCallbackListener(this@RewardVideoLoader)
        }
    }

    override fun onPause() {
        this.rewardVideoAD?.onPause()
    }

    override fun onResume() {
        this.rewardVideoAD?.onResume()
    }

    /**
     * Reports the completion flag saved by OnRewardVideoPlayCompleted rather than getting one from
     * this event.
     */
    override fun OnRewardVideoAdClosed() {
        this.isEvent = true
        if (!this.isEventSend) {
            this.callback.onClosed(this.playCompleted)
            LogTracer.i { "$TAG -> ${RewardVideoLoader.NAME} -> OnRewardVideoAdClosed" }
        }
    }

    override fun OnRewardVideoAdClicked() {
        // none
    }

    override fun OnRewardVideoAdLoadFailed(code: SSPErrorCode?) {
        this.isEvent = true
        if (!this.isEventSend) {
            // A null error code is reported as 0.
            this.callback.onFailed(code?.errorCode ?: 0)
            LogTracer.e { "$TAG -> ${RewardVideoLoader.NAME} -> OnRewardVideoAdLoadFailed { code:${code?.errorCode}, message:${code?.errorMessage} }" }
        }
    }

    override fun OnRewardVideoAdLoaded() {
        this.isEvent = true
        // Logging happens before the check, so a loaded event is logged even when it is not
        // forwarded.
        LogTracer.i { "$TAG -> ${RewardVideoLoader.NAME} -> OnRewardVideoAdLoaded" }
        if (!this.isEventSend) {
            this.callback.onLoaded()
        }
    }

    override fun OnRewardVideoAdOpenFalied() {
        this.isEvent = true
        if (!this.isEventSend) {
            this.callback.onFailed()
            LogTracer.i { "$TAG -> ${RewardVideoLoader.NAME} -> OnRewardVideoAdOpenFalied" }
        }
    }

    override fun OnRewardVideoAdOpened() {
        this.isEvent = true
        if (!this.isEventSend) {
            this.callback.onOpened()
            LogTracer.i { "$TAG -> ${RewardVideoLoader.NAME} -> OnRewardVideoAdOpened" }
        }
    }

    /**
     * Sends no callback itself; the stored value reaches the callback only when the ad closes.
     */
    override fun OnRewardVideoPlayCompleted(adNetworkNo: Int, playCompleted: Boolean) {
        this.isEvent = true
        if (!this.isEventSend) {
            this.playCompleted = playCompleted
            LogTracer.i { "$TAG -> ${RewardVideoLoader.NAME} -> OnRewardVideoPlayCompleted -> { adNetworkNo: $adNetworkNo, completed: $playCompleted }" }
        }
    }

    override fun release() {
        // Cancels any pending request timer so that it cannot send onFailed after the loader is
        // released.
        this.leakHandler.removeCallbacksAndMessages(null)
        try {
            this.rewardVideoAD?.destroy()
            // With the ad set to null, later requestAD calls take the loader-null failure path and
            // show reports false.
            this.rewardVideoAD = null
            this.weakContext.clear()
        } catch (he: Exception) {
            LogTracer.e { "$TAG -> ${RewardVideoLoader.NAME} -> release" }
        }
    }

    override fun requestAD() {
        if (AppConstants.Device.allowAdsApiLevel) {
            this.playCompleted = false
            // Drops the timer from an earlier request so that it cannot fail this new load.
            this.leakHandler.removeCallbacksAndMessages(null)
            this.isEvent = false
            this.isEventSend = false
            val loader = this.rewardVideoAD
            if (loader != null) {
                loader.loadAd()
                // report a failure if no listener event arrived within 15 seconds
                this.leakHandler.postDelayed({
                    // For example, if onLoaded arrives at 3 s, isEvent is already true and this
                    // does nothing; with no event by 15000 ms, one onFailed is sent.
                    if (!this.isEvent) {
                        this.isEventSend = true
                        this.callback.onFailed()
                        LogTracer.e { "$TAG -> ${RewardVideoLoader.NAME} -> requestAD -> fail(time over:15sec)" }
                    }
                }, 15000L)
            } else {
                this.OnRewardVideoAdOpenFalied()
                LogTracer.e { "$TAG -> ${RewardVideoLoader.NAME} -> requestAD -> fail(loader is null)" }
            }
        } else {
            this.OnRewardVideoAdOpenFalied()
            LogTracer.e { "$TAG -> ${RewardVideoLoader.NAME} -> requestAD -> apiLevelLimited" }
        }
    }

    override fun show(action: (success: Boolean) -> Unit) {
        // action(true) only means showAd was called; whether the ad opened or failed to open comes
        // later through the listener.
        if (this.rewardVideoAD != null && this.rewardVideoAD!!.isReady) {
            this.rewardVideoAD?.showAd()
            action(true)
        } else {
            action(false)
        }
    }

    companion object {
        const val NAME = "RewardVideoLoader"
    }

    /**
     * Bound to the main looper and used only to run posted delayed runnables, so the timeout runs
     * on the main thread; incoming messages are ignored.
     */
    class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // none
        }
    }
}
