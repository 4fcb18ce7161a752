/*
 * Shows a native banner ad inside a frame layout. requestAD starts one load at a time, gated by
 * the isLoaded and isLoading flags and an account check. A loaded ad with a positive reward is
 * handed to ZenviTecBenefitHelper.viewBind, which draws it into the layout. Load, error and reward
 * events go to the listener given to setEventListener, so it should be set before requestAD.
 * release clears the flags and the BuzzAdNative reference, so a result that arrives afterwards is
 * not bound.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.util.AttributeSet

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerNativeAdBinding
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.BuzzAdNative
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdRequest

internal class NativeBannerView(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentBannerNativeAdBinding>(context, attrs), AdvertiseLoader {

    companion object {
        const val NAME: String = "NativeBannerView"
    }

    /**
     * Receives the forwarded ad events; while it is null, events are dropped.
     */
    private var buzzNativeAdEvent: ZenviTecBenefitHelper.IBuzzNativeAdEvent? = null
    fun setEventListener(event: ZenviTecBenefitHelper.IBuzzNativeAdEvent) {
        this@NativeBannerView.buzzNativeAdEvent = event
    }

    private var buzzAdNative: BuzzAdNative? = null
    var isLoaded = false
    var isLoading = false
    /**
     * One default request, built once and reused by every load.
     */
    private var loader: NativeAdRequest = NativeAdRequest.Builder().build()

    private fun bindNativeAd(nativeAd: NativeAd) {
        when {
            // Binding is skipped when release cleared the BuzzAdNative reference,
            // which is logged as released.
            buzzAdNative == null -> {
                LogTracer.i { "$NAME -> zenvitec_benefit -> isReleased" }
            }

            else -> {
                ZenviTecBenefitHelper.viewBind(
                    context, binding.avtCpCbnaLyNative, nativeAd, buzzNativeAdEvent = object : ZenviTecBenefitHelper.IBuzzNativeAdEvent {
                        // Clearing isLoaded after an error or a reward lets the next requestAD
                        // fetch a fresh ad instead of being ignored.
                        override fun onLoadError() {
                            isLoaded = false
                            buzzNativeAdEvent?.onLoadError()
                        }

                        override fun onRewarded() {
                            isLoaded = false
                            buzzNativeAdEvent?.onRewarded()
                        }

                        override fun onAdLoaded() {
                            buzzNativeAdEvent?.onAdLoaded()
                        }
                    }
                )
            }
        }
    }

    /**
     * Resets the loaded and loading state so a later requestAD is not ignored.
     */
    override fun release() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> release()" }
        isLoaded = false
        isLoading = false
        // A load still in flight sees this null: its onAdLoaded leaves isLoaded false and
        // bindNativeAd only logs.
        buzzAdNative = null
    }

    /**
     * Pause and resume only log; no ad state changes.
     */
    override fun onPause() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> onPause()" }
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> onResume()" }
    }

    override fun requestAD() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> load -> ${AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID} // ${PrefRepository.Account.userGroupName} isLoaded : $isLoaded" }
        when {
            // Only one of these branches runs, so a loaded ad, a pending load or a failed check
            // all make this call a no-op.
            isLoaded -> {
                LogTracer.i { "$NAME -> zenvitec_benefit -> isLoaded" }
            }

            isLoading -> {
                LogTracer.i { "$NAME -> zenvitec_benefit -> isLoading" }
            }

            isVerified() -> {
                isLoading = true
                // A new BuzzAdNative is made for each load and stored before loadAd, so release
                // can drop it while the request is pending.
                BuzzAdNative(AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID).also { buzzAdNative = it }.loadAd(loader, object : BuzzAdNative.AdLoadListener {
                    override fun onAdLoaded(nativeAd: NativeAd) {
                        isLoaded = false
                        isLoading = false
                        // An ad with zero reward counts as a failure: for availableReward 0,
                        // onLoadError fires, both flags stay false and nothing is bound.
                        if (nativeAd.availableReward > 0) {
                            isLoaded = buzzAdNative != null
                            buzzNativeAdEvent?.onAdLoaded()
                            bindNativeAd(nativeAd)
                        } else {
                            buzzNativeAdEvent?.onLoadError()
                        }
                    }
                    override fun onLoadFailed(adError: AdError) {
                        LogTracer.i { "$NAME -> benefit -> load -> onLoadError { message: ${adError.message} }" }
                        isLoaded = false
                        isLoading = false
                        buzzNativeAdEvent?.onLoadError()
                    }
                })
            }
        }
    }
    /**
     * Both the dashboard banner condition and ageVerified must hold before any ad is requested.
     */
    private fun isVerified(): Boolean = with(PrefRepository.Account) { isConditionToSeeTheDashBoardBanner() && ageVerified }
}
