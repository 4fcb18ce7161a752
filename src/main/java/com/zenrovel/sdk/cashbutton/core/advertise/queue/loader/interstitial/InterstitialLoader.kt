/*
 * Wraps an AdPopcorn SSP interstitial for one placement and forwards its events to
 * IADLoaderCallback. The constructor configures the ad with the placement, the app key, the
 * current activity and display extras, and registers this loader as the listener. requestAD starts
 * the load. OnInterstitialLoaded then signals onLoaded, and show displays the ad only if the
 * library reports it as loaded. Open, close and failure events map to onOpened, onClosed(true) and
 * onFailed. release destroys the ad and drops it, so later requests and shows report failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.graphics.Color
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback,
) : ADLoaderBase(), IInterstitialEventCallbackListener {
    companion object {
        const val NAME = "InterstitialLoader"
    }

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL
    private val weakContext = WeakReference<Activity>(activity)
    private var interstitialAD: AdPopcornSSPInterstitialAd? = null

    init {
        interstitialAD = AdPopcornSSPInterstitialAd(weakContext.get()).apply {
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.setCurrentActivity(weakContext.get())
            // Color.parseColor reads "#4C000000" as ARGB, which gives black at alpha 0x4C (76 of
            // 255, about 30% opacity).
            this.setCustomExtras(
                mapOf(
                    "disableBackBtn" to true,
                    "isEndingAd" to false,
                    "backgroundColor" to Color.parseColor("#4C000000")
                )
            )
            this.setInterstitialEventCallbackListener(this@InterstitialLoader)
        }
    }

    override fun OnInterstitialClicked() {
    }

    override fun OnInterstitialClosed(reason: Int) {
        callback.onClosed(true)
        LogTracer.i { "$TAG -> $NAME -> OnInterstitialClosed -> { reason:$reason }" }
    }

    override fun OnInterstitialLoaded() {
        callback.onLoaded()
        LogTracer.i { "$TAG -> $NAME -> OnInterstitialLoaded" }
    }

    override fun OnInterstitialOpenFailed(code: SSPErrorCode?) {
        // An open failure is reported without an error code, while a receive failure passes the
        // code on.
        callback.onFailed()
        LogTracer.e { "$TAG -> $NAME -> OnInterstitialReceiveFailed -> { pid:$placementID, code:${code?.errorCode}, message:${code?.errorMessage} }" }
    }

    override fun OnInterstitialOpened() {
        callback.onOpened()
        LogTracer.i { "$TAG -> $NAME -> OnInterstitialOpened" }
    }

    override fun OnInterstitialReceiveFailed(code: SSPErrorCode?) {
        // A missing error code is reported as 0.
        callback.onFailed(code?.errorCode ?: 0)
        LogTracer.e { "$TAG -> $NAME -> OnInterstitialReceiveFailed -> { pid:$placementID, code:${code?.errorCode}, message:${code?.errorMessage} }" }
    }

    override fun onPause() {
    }

    override fun onResume() {
        interstitialAD?.onResume()
    }

    override fun release() {
        try {
            interstitialAD?.let { ad ->
                ad.destroy()
            }
            // Once the field is null, requestAD reports onFailed and show reports false.
            interstitialAD = null
            weakContext.clear()
        } catch (error: Exception) {
            LogTracer.e {
                "$TAG -> $NAME -> release -> Exception(${error.message})"
            }
        }
    }

    override fun requestAD() {
        // When ads are not allowed at this API level, no load is started and failure is reported
        // at once.
        if (AppConstants.Device.allowAdsApiLevel) {
            interstitialAD?.let { ad ->
                ad.loadAd()
                LogTracer.i { "$TAG -> $NAME-> requestAD -> success" }
            } ?: run {
                callback.onFailed()
                LogTracer.e { "$TAG -> $NAME -> requestAD -> fail(loader is null)" }
            }
        } else {
            callback.onFailed()
            LogTracer.e { "$TAG -> $NAME -> requestAD -> apiLevelLimited" }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // A null ad compares as not loaded, so show reports false.
        if (interstitialAD?.isLoaded() == true) {
            interstitialAD?.showAd()
            // true only means showAd was called; the actual opening arrives later through
            // OnInterstitialOpened, or OnInterstitialOpenFailed if it fails.
            action(true)
        } else {
            action(false)
        }
    }
}
