/*
 * Wraps one AdPopcorn SSP 320x50 banner and forwards its load results to an ILinearADCallback. The
 * banner is built at construction. requestAD starts loadAd only when the device API level allows
 * ads. The SDK then calls OnBannerAdReceiveSuccess or OnBannerAdReceiveFailed, which also update
 * the shared usePrivateDns setting. After release the banner is null, so a later requestAD reports
 * a non-blocked failure.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class LinearADLoader(
    private val context: Context, private val placementID: String,
    private val placementType: LinearADCoordinator.PlacementType,
    private val callback: ILinearADCallback
) : IBannerEventCallbackListener, AdvertiseLoader {

    companion object {
        const val NAME = "LinearADLoader"
    }

    private val weakContext = WeakReference(context)
    /**
     * Built eagerly at construction, with this loader registered as the listener, so SDK callbacks
     * can arrive as soon as loadAd runs.
     */
    private var linearAD: AdPopcornSSPBannerAd? =
        AdPopcornSSPBannerAd(weakContext.get()).apply {
            setAutoBgColor(false)
            setPlacementId(placementID)
            setAdSize(AdSize.BANNER_320x50)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setBannerAnimType(BannerAnimType.NONE)
            setRefreshTime(-1)
            setNetworkScheduleTimeout(8)
            setBannerEventCallbackListener(this@LinearADLoader)
            // Mediation extras are set only for INAPP placements. The age level is 1 when the
            // account is age-verified, otherwise 0.
            if (placementType === LinearADCoordinator.PlacementType.INAPP) {
                val mediationExtras = HashMap<String, Any>()
                mediationExtras["MEZZO_IS_USED_BACKGROUND_CHECK"] = false
                mediationExtras["MEZZO_AGE_LEVEL"] = if (PrefRepository.Account.ageVerified) 1 else 0
                setMediationExtras(mediationExtras)
            }
        }

    override fun OnBannerAdReceiveFailed(code: SSPErrorCode?) {
        // The callback receives whether SSPNetworkHelper counts this error as blocked. A null code
        // still goes to isBlocked here, but only a non-null code overwrites usePrivateDns.
        callback.onLoadFailed(SSPNetworkHelper.isBlocked(code))

        if (code != null) {
            AppConstants.Setting.Advertise.usePrivateDns = SSPNetworkHelper.isBlocked(code)
        }

        LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveFailed -> { code:${code?.errorCode}, message:${code?.errorMessage}, networkName:${networkName} }" }
    }

    override fun OnBannerAdReceiveSuccess() {
        // A local copy lets the null check and the use see the same value, even if release clears
        // the field.
        val loader = linearAD
        if (loader != null) {
            callback.onLoadSuccess(loader)
            // A success resets the private-DNS flag that an earlier blocked failure may have set.
            AppConstants.Setting.Advertise.usePrivateDns = false
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> success { networkName: $networkName }" }
        } else {
            callback.onLoadFailed(false)
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> fail { loader: null, networkName: $networkName } " }
        }
    }

    override fun OnBannerAdClicked() {
        LogTracer.i { "$TAG -> $NAME -> OnBannerAdClicked -> { networkName: $networkName }" }
    }

    /**
     * True only while the banner exists and reports itself displayed, so it is false after
     * release.
     */
    fun isLoaded(): Boolean = linearAD?.isDisplayed ?: false

    override fun release() {
        // The listener is detached first so no SDK event reaches the host during teardown.
        // Exceptions are logged, not rethrown.
        try {
            linearAD?.setBannerEventCallbackListener(null)
            linearAD?.removeAllViews()
            linearAD?.stopAd()
            linearAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> Exception(${e.message})" }
        }
    }

    override fun onPause() {
        linearAD?.onPause()
    }

    override fun onResume() {
        linearAD?.onResume()
    }

    override fun requestAD() {
        // When loadAd is not called, failure is reported with apiBlocked false, so the host is not
        // left waiting for a result.
        if (AppConstants.Device.allowAdsApiLevel) {
            val linearAD = linearAD
            if (linearAD != null) {
                LogTracer.i { "$TAG -> $NAME -> requestLoad -> success { networkName: $networkName }" }
                linearAD.loadAd()
            } else {
                LogTracer.i { "$TAG -> $NAME -> requestLoad -> fail { loader: null, networkName: $networkName }" }
                callback.onLoadFailed(false)
            }
        } else {
            LogTracer.e { "$NAME -> OnBannerAdReceiveFailed -> apiLevelLimited" }
            callback.onLoadFailed(false)
        }
    }

    /**
     * Maps the banner's current network code to its type name, using 0 when the banner is null.
     */
    private val networkName: String
        get() = ADNetworkType.from(linearAD?.currentNetwork ?: 0).name
}
