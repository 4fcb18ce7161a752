/*
 * Shows an AdPopcorn SSP 320x50 banner as a backfill in an interstitial slot, and reports each
 * stage through IADLoaderCallback. The constructor inflates a layout that holds a close button and
 * a content frame. It also configures the banner with this loader as its event listener. requestAD
 * starts the load. On success the banner view goes into the content frame and onLoaded fires, so
 * show can then attach the whole layout over the activity's content view. release detaches the
 * listener, stops the banner and drops it, so later requests take the failure path.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialBackfillLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback,
) : ADLoaderBase(), IBannerEventCallbackListener {
    companion object {
        const val NAME = "InterstitialBackfillLoader"
    }

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_BACKFILL
    /**
     * The layout is inflated without a parent, so it is attached only when show adds it to the
     * activity's content view.
     */
    private val layout: View = LayoutInflater.from(activity).inflate(R.layout.avtcb_ly_component_banner_backfill_ad, null)
    private val weakContext = WeakReference<Activity>(activity)
    private var popupAD: AdPopcornSSPBannerAd? = null

    init {
        popupAD = AdPopcornSSPBannerAd(weakContext.get()).apply {
            this.setAutoBgColor(false)
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.setAdSize(AdSize.BANNER_320x50)
            this.setBannerAnimType(BannerAnimType.NONE)
            this.setRefreshTime(-1)
            this.setNetworkScheduleTimeout(8)
            this.setBannerEventCallbackListener(this@InterstitialBackfillLoader)
        }
        // Closing only hides the layout and leaves it attached to the content view; the caller
        // learns of it through onClosed(true).
        layout.findViewById<View>(R.id.avt_cp_cbba_backfill_banner_close).setOnClickListener {
            layout.visibility = View.GONE
            callback.onClosed(true)
        }
    }

    override fun OnBannerAdClicked() {
    }

    override fun OnBannerAdReceiveFailed(code: SSPErrorCode?) {
        LogTracer.e {
            "$TAG -> $NAME -> OnBannerAdReceiveFailed -> { pid: $placementID, code: ${code?.errorCode}, message: ${code?.errorMessage} }"
        }
        // A missing error code is reported as 0.
        callback.onFailed(code?.errorCode ?: 0)
    }

    override fun OnBannerAdReceiveSuccess() {
        // popupAD is null only after release, and in that case the load is reported as a failure
        // with no code.
        popupAD?.let { ad ->
            LogTracer.i {
                "$TAG -> $NAME -> OnBannerAdReceiveSuccess { networkName: $networkName }"
            }
            layout.findViewById<FrameLayout>(R.id.avt_cp_cbba_backfill_banner_content).addView(ad)
            callback.onLoaded()
        } ?: run {
            LogTracer.i {
                "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> fail { loader: null, networkName: $networkName }"
            }
            callback.onFailed()
        }
    }

    override fun onPause() {
        popupAD?.onPause()
    }

    override fun onResume() {
        popupAD?.onResume()
    }

    override fun release() {
        try {
            popupAD?.let { ad ->
                ad.setBannerEventCallbackListener(null)
                ad.removeAllViews()
                ad.stopAd()
            }
            popupAD = null
            weakContext.clear()
        } catch (error: Exception) {
            LogTracer.e {
                "$TAG -> $NAME -> release -> Exception(${error.message})"
            }
        }
    }

    override fun requestAD() {
        // On devices where ads are not allowed at this API level, no load is started and the
        // failure is reported at once.
        if (AppConstants.Device.allowAdsApiLevel) {
            popupAD?.let { ad ->
                LogTracer.i {
                    "$TAG -> $NAME --> requestAD -> success { networkName: $networkName } "
                }
                ad.loadAd()
            } ?: run {
                LogTracer.e {
                    "$TAG -> $NAME --> requestAD -> fail { loader: null, networkName: $networkName } "
                }
                callback.onFailed()
            }
        } else {
            LogTracer.e { "$TAG -> $NAME --> requestAD -> apiLevelLimited" }
            callback.onFailed()
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        weakContext.get()?.let { context ->
            val parentView = context.findViewById<View>(android.R.id.content) as ViewGroup
            // keep only the first child of the content view before adding the banner layout
            (0 until parentView.childCount).forEach { index ->
                if (index > 0) {
                    // The range is fixed at the starting child count, and each step removes the
                    // current last child. With 3 children, indexes 1 and 2 each remove one view,
                    // which leaves only child 0.
                    parentView.removeViewAt(parentView.childCount - 1)
                }
            }
            parentView.addView(layout)
            // onOpened is posted to the view's message queue, so it runs after this method returns
            // and after action(true) has already been called.
            parentView.post {
                callback.onOpened()
            }
            action(true)
        } ?: run {
            // The activity reference is gone, either because it was collected or because release
            // cleared it, so nothing is shown.
            action(false)
        }
    }

    /**
     * Maps the banner's current network id through ADNetworkType; a released banner maps id 0.
     */
    private val networkName: String
        get() = ADNetworkType.from(popupAD?.currentNetwork ?: 0).name
}
