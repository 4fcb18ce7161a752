/*
 * Loads one 300x250 AdPopcorn SSP banner for use as a popup and reports the result through
 * IPopupADCallback. PopupADLoader builds the banner view when constructed and registers itself as
 * its event listener, so requestAD only calls loadAd and the SDK answers through
 * OnBannerAdReceiveSuccess or OnBannerAdReceiveFailed. Those callbacks also write the shared
 * AppConstants usePrivateDns setting. release detaches and drops the view, and a later requestAD
 * builds a new one.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

class PopupADLoader(
    private val context: Context,
    private val placementID: String,
    private val callback: IPopupADCallback,
) : IBannerEventCallbackListener, AdvertiseLoader {

    companion object {
        const val NAME = "PopupADLoader"
    }

    private val weakContext = WeakReference(context)
    /**
     * Built eagerly, so the first requestAD needs no setup; it becomes null only after release.
     */
    private var popupAD: AdPopcornSSPBannerAd? = this.getAdPopcornSSPBannerAd()

    private fun getAdPopcornSSPBannerAd(): AdPopcornSSPBannerAd {
        // If the weak reference was cleared, the constructor's context, which is still held
        // strongly, is used instead, so a Context is always passed.
        return AdPopcornSSPBannerAd(this.weakContext.get() ?: context).apply {
            this.setAutoBgColor(false)
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.setAdSize(AdSize.BANNER_300x250)
            this.setBannerAnimType(BannerAnimType.NONE)
            this.setRefreshTime(-1)
            this.setNetworkScheduleTimeout(8)
            this.setBannerEventCallbackListener(this@PopupADLoader)
        }
    }

    private val networkName: String
        get() {
            // With no view, network id 0 is looked up.
            return ADNetworkType.from(this.popupAD?.currentNetwork ?: 0).name
        }

    override fun onResume() {
        this.popupAD?.onResume()
    }

    override fun onPause() {
        this.popupAD?.onPause()
    }

    override fun release() {
        try {
            // The listener is removed before stopping, so no SDK callback reaches this loader
            // afterwards; any exception is logged, not rethrown.
            this.popupAD?.setBannerEventCallbackListener(null)
            this.popupAD?.removeAllViews()
            this.popupAD?.stopAd()
            this.popupAD = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e(
                trace = { "$TAG -> PopupADLoader -> release -> Exception(${e.message})" }
            )
        }
    }

    override fun requestAD() {
        // When ads are not allowed on this API level, the caller gets a failure at once and no
        // request is made.
        if (AppConstants.Device.allowAdsApiLevel) {
            if (this.popupAD == null) {
                // Rebuilds the view after release, so the loader can be reused.
                this.popupAD = this.getAdPopcornSSPBannerAd()
            }
            this.popupAD?.let {
                LogTracer.i(
                    trace = { "$TAG -> PopupADLoader -> requestAD -> success { networkName: $networkName }" }
                )
                it.loadAd()
            } ?: run {
                LogTracer.i(
                    trace = { "$TAG -> PopupADLoader -> requestAD -> fail { loader: null, networkName: $networkName }" }
                )
                this.callback.onLoadFailed(usePrivateDns = false)
            }
        } else {
            LogTracer.e(
                trace = { "$TAG -> PopupADLoader -> requestAD -> apiLevelLimited" }
            )
            this.callback.onLoadFailed(usePrivateDns = false)
        }
    }

    // {IBannerEventCallbackListener}
    override fun OnBannerAdClicked() {
        LogTracer.i(
            trace = { "$TAG -> PopupADLoader -> OnBannerAdClicked { networkName: $networkName }" }
        )
    }

    override fun OnBannerAdReceiveFailed(code: SSPErrorCode?) {
        LogTracer.i(
            trace = {
                "$TAG -> PopupADLoader -> OnBannerAdReceiveFailed -> " +
                        "{ code:${code?.errorCode}, message:${code?.errorMessage}, networkName:$networkName }"
            }
        )
        // The flag is computed even when code is null, but the global setting changes only for a
        // non-null code.
        this.callback.onLoadFailed(usePrivateDns = SSPNetworkHelper.isBlocked(code))
        code?.let {
            AppConstants.Setting.Advertise.usePrivateDns = SSPNetworkHelper.isBlocked(it)
        }
    }

    override fun OnBannerAdReceiveSuccess() {
        // Copied to a local so the null check holds for the callback, since popupAD is a mutable
        // property that release can clear.
        val popupAD = this.popupAD
        if (popupAD == null) {
            LogTracer.i(
                trace = { "$TAG -> PopupADLoader -> OnBannerAdReceiveSuccess -> fail { loader: null, networkName: $networkName }" }
            )
            this.callback.onLoadFailed(usePrivateDns = false)
        } else {
            LogTracer.i(
                trace = {
                    "$TAG -> PopupADLoader -> OnBannerAdReceiveSuccess -> " +
                            "success { networkName: $networkName }"
                }
            )
            this.callback.onLoadSuccess(popupAD, network = this.popupAD?.currentNetwork ?: 0)
            // A successful load turns the global private DNS setting back off.
            AppConstants.Setting.Advertise.usePrivateDns = false
        }
    }
}
