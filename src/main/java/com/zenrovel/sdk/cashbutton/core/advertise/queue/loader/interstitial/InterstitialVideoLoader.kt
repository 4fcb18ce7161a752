/*
 * Loads and shows an interstitial video ad through the AdPopcorn SSP SDK, forwarding its events to
 * IADLoaderCallback with a 15-second watchdog on each load. The SDK object is built at
 * construction with the placement, the app key and this object as listener. requestAD starts the
 * load and arms the watchdog, and show plays the ad once the SDK reports it ready. Two flags,
 * shared by the watchdog and every SDK callback, keep any SDK event from reaching the callback
 * after a timeout has been reported. release cancels the watchdog and destroys the ad, after which
 * requestAD takes its failure path and show passes false.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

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
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener

import java.lang.ref.WeakReference

internal class InterstitialVideoLoader(private val activity: Activity, private val placementID: String, private val callback: IADLoaderCallback) : ADLoaderBase(), IInterstitialVideoAdEventCallbackListener {
    /**
     * Bound to the main looper with an empty handleMessage. It only carries the delayed watchdog
     * runnable, so the timeout check runs on the main thread and can be cancelled in one call.
     */
    internal class LeakHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {}
    }

    override val loaderType: ADLoaderType
        get() = ADLoaderType.INTERSTITIAL_VIDEO
    private val weakContext: WeakReference<Activity> = WeakReference(activity)
    private val leakHandler = LeakHandler()

    private var igawInterstitialVideoAd: AdPopcornSSPInterstitialVideoAd?
    private var isEvent = false
    /**
     * isEvent is set by any SDK callback for the current load. isEventSend is set once the
     * watchdog has reported a timeout, and it silences every later SDK callback until the next
     * requestAD resets it.
     */
    private var isEventSend = false

    init {
        igawInterstitialVideoAd = AdPopcornSSPInterstitialVideoAd(weakContext.get()).apply {
            setPlacementId(placementID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setNetworkScheduleTimeout(8) // timeout
            setEventCallbackListener(this@InterstitialVideoLoader)
        }
    }

    override fun release() {
        try {
            // Cancelling the watchdog first keeps a pending timer from calling onFailed after the
            // loader is released.
            leakHandler.removeCallbacksAndMessages(null)
            igawInterstitialVideoAd?.destroy()
            igawInterstitialVideoAd = null
            weakContext.clear()
        } catch (ex: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${ex.message})" }
        }
    }

    override fun requestAD() {
        if (AppConstants.Device.allowAdsApiLevel) {
            // Cancelling the previous watchdog and clearing both flags gives each request a fresh
            // start. Otherwise an older timer could fail the new load.
            leakHandler.removeCallbacksAndMessages(null)
            isEvent = false
            isEventSend = false
            if (igawInterstitialVideoAd != null) {
                igawInterstitialVideoAd?.loadAd()
                // Example: loadAd runs at 0 ms. If OnInterstitialVideoAdLoaded arrives at 3000 ms,
                // isEvent is true and the check at 15000 ms does nothing. If no callback arrives
                // by 15000 ms, onFailed is sent, and a load that completes afterwards is never
                // reported.
                leakHandler.postDelayed({
                    if (isEvent.not()) {
                        isEventSend = true
                        callback.onFailed()
                        LogTracer.e { "$TAG -> $NAME -> requestAD -> fail(time over:15sec)" }
                    }
                }, 15000)
            } else {
                // The flags were just reset, so routing through this callback reports onFailed to
                // the caller.
                this@InterstitialVideoLoader.OnInterstitialVideoAdOpenFalied()
                LogTracer.e { "$TAG -> $NAME -> requestAD -> fail(loader is null)" }
            }
        } else {
            this@InterstitialVideoLoader.OnInterstitialVideoAdOpenFalied()
            LogTracer.e { "$TAG -> $NAME -> requestAD -> allowAdsApiLevel" }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // The ad is shown only when the SDK reports it ready, and action receives whether showAd
        // was called.
        if (igawInterstitialVideoAd != null && igawInterstitialVideoAd?.isReady == true) {
            igawInterstitialVideoAd?.showAd()
            action.invoke(true)
        } else {
            action.invoke(false)
        }
    }

    override fun OnInterstitialVideoAdClicked() {

    }

    /**
     * Like every SDK callback below, this marks the load as answered and forwards the event only
     * if the watchdog has not already reported a timeout.
     */
    override fun OnInterstitialVideoAdClosed() {
        isEvent = true
        if (isEventSend.not()) {
            callback.onClosed(true)
            LogTracer.i { "$TAG -> $NAME -> OnInterstitialVideoAdClosed" }
        }
    }

    override fun OnInterstitialVideoAdLoadFailed(code: SSPErrorCode?) {
        isEvent = true
        if (isEventSend.not()) {
            // A null error code is reported as 0.
            callback.onFailed(code?.errorCode ?: 0)
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdLoadFailed -> { pid:$placementID, code:${code?.errorCode}, message:${code?.errorMessage} }" }
        }
    }

    override fun OnInterstitialVideoAdLoaded() {
        isEvent = true
        if (isEventSend.not()) {
            callback.onLoaded()
            LogTracer.i { "$TAG -> $NAME -> OnInterstitialVideoAdLoaded" }
        }
    }

    override fun OnInterstitialVideoAdOpened() {
        isEvent = true
        if (isEventSend.not()) {
            callback.onOpened()
            LogTracer.i { "$TAG -> $NAME -> OnInterstitialVideoAdOpened" }
        }
    }

    override fun OnInterstitialVideoAdOpenFalied() {
        isEvent = true
        if (isEventSend.not()) {
            callback.onFailed()
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdOpenFalied" }
        }
    }

    /**
     * Pause and resume are passed on to the SDK ad object.
     */
    override fun onPause() {
        igawInterstitialVideoAd?.onPause()
    }

    override fun onResume() {
        igawInterstitialVideoAd?.onResume()
    }

    companion object {
        const val NAME = "InterstitialVideoLoader"
    }
}
