package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import android.view.LayoutInflater
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentAdLinearNativeBinding
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

// Loads an AdPopcorn SSP native ad into the linear (banner sized) native layout; the fallback of LinearADCoordinator when the SSP banner fails.
internal class LinearADNativeLoader(
    context: Context,
    private val adPlacementId: String,
    private val callback: ILinearADCallback
) : AdvertiseLoader, INativeAdEventCallbackListener {

    companion object {
        const val NAME = "LinearADNativeLoader"
    }

    private val weakContext = WeakReference(context)
    private val binding: AvtcbLyComponentAdLinearNativeBinding =
        AvtcbLyComponentAdLinearNativeBinding.inflate(LayoutInflater.from(context), null, false)
    private var nativeAD: AdPopcornSSPNativeAd? = binding.igawNativeAd.apply {
        setAdPopcornSSPViewBinder(
            AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                .iconImageViewId(R.id.iv_native_ad_icon)
                .titleViewId(R.id.tv_native_ad_title)
                .descViewId(R.id.tv_native_ad_description)
                .callToActionId(R.id.tv_native_ad_cta)
                .build()
        )
        setFacebookAudienceViewBinder(
            FacebookViewBinder.Builder(R.id.fan_native_banner_ad_view, R.layout.avtcb_ly_component_ad_linear_banner_fan_native)
                .adIconViewId(R.id.avt_fan_native_icon_view)
                .adChoicesLayoutId(R.id.avt_fan_ad_choices_container)
                .callToActionId(R.id.avt_fan_native_ad_call_to_action)
                .sponsoredViewId(R.id.avt_fan_native_ad_sponsored_label)
                .titleViewId(R.id.avt_fan_native_ad_title)
                .socialContextId(R.id.avt_fan_native_ad_social_context)
                .build()
        )
        setPlacementId(adPlacementId)
        setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
        setNativeAdEventCallbackListener(this@LinearADNativeLoader)
    }

    fun isLoaded(): Boolean = nativeAD?.isLoaded == true

    override fun requestAD() {
        val ad = nativeAD
        if (AppConstants.Device.allowAdsApiLevel && ad != null && weakContext.get() != null) {
            ad.loadAd()
            LogTracer.i { "$TAG -> $NAME -> requestAD -> success" }
        } else {
            callback.onLoadFailed(false)
            LogTracer.e { "$TAG -> $NAME -> requestAD -> fail" }
        }
    }

    override fun release() {
        try {
            nativeAD?.destroy()
            nativeAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> Exception(${e.message})" }
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onNativeAdLoadSuccess() {
        LogTracer.i { "$TAG -> $NAME -> onNativeAdLoadSuccess" }
        callback.onLoadSuccess(binding.root)
    }

    override fun onNativeAdLoadFailed(code: SSPErrorCode?) {
        LogTracer.e { "$TAG -> $NAME -> onNativeAdLoadFailed -> { pid:$adPlacementId, code:${code?.errorCode}, message:${code?.errorMessage} }" }
        callback.onLoadFailed(SSPNetworkHelper.isBlocked(code))
    }

    override fun onImpression() {
    }

    override fun onClicked() {
    }
}
