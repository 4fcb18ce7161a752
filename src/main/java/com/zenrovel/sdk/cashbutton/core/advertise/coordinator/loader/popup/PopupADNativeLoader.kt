package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import android.view.LayoutInflater
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentAdPopupNativeBinding
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

// Loads an AdPopcorn SSP native ad into the popup native layout; the fallback of PopupADCoordinator when the SSP banner fails.
class PopupADNativeLoader(
    context: Context,
    private val adUnit: String,
    private val callback: IPopupADCallback
) : AdvertiseLoader, INativeAdEventCallbackListener {

    companion object {
        const val NAME = "PopupADNativeLoader"
    }

    private val weakContext = WeakReference(context)
    private val binding: AvtcbLyComponentAdPopupNativeBinding =
        AvtcbLyComponentAdPopupNativeBinding.inflate(LayoutInflater.from(context), null, false)
    private var nativeAD: AdPopcornSSPNativeAd? = binding.igawNativeAd.apply {
        setAdPopcornSSPViewBinder(
            AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                .mainImageViewId(R.id.iv_native_ad_content)
                .iconImageViewId(R.id.iv_native_ad_icon)
                .titleViewId(R.id.tv_native_ad_title)
                .descViewId(R.id.tv_native_ad_description)
                .callToActionId(R.id.tv_native_ad_cta)
                .build()
        )
        setFacebookAudienceViewBinder(
            FacebookViewBinder.Builder(R.id.fan_native_popup_ad_view, R.layout.avtcb_ly_component_ad_popup_fan_native)
                .adIconViewId(R.id.fan_native_ad_icon)
                .adChoicesLayoutId(R.id.fan_ad_choices_container)
                .callToActionId(R.id.fan_native_ad_call_to_action)
                .adBodyViewId(R.id.fan_native_ad_body)
                .mediaViewId(R.id.fan_native_ad_media)
                .sponsoredViewId(R.id.fan_native_ad_sponsored_label)
                .titleViewId(R.id.fan_native_ad_title)
                .socialContextId(R.id.fan_native_ad_social_context)
                .build()
        )
        setPlacementId(adUnit)
        setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
        setNativeAdEventCallbackListener(this@PopupADNativeLoader)
    }

    override fun requestAD() {
        val ad = nativeAD
        if (AppConstants.Device.allowAdsApiLevel && ad != null && weakContext.get() != null) {
            ad.loadAd()
            LogTracer.i { "$TAG -> $NAME -> requestAD -> success" }
        } else {
            callback.onLoadFailed(usePrivateDns = false)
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
        callback.onLoadSuccess(binding.root, network = nativeAD?.currentNetwork ?: 0)
    }

    override fun onNativeAdLoadFailed(code: SSPErrorCode?) {
        LogTracer.e { "$TAG -> $NAME -> onNativeAdLoadFailed -> { pid:$adUnit, code:${code?.errorCode}, message:${code?.errorMessage} }" }
        callback.onLoadFailed(usePrivateDns = SSPNetworkHelper.isBlocked(code))
    }

    override fun onImpression() {
    }

    override fun onClicked() {
    }
}
