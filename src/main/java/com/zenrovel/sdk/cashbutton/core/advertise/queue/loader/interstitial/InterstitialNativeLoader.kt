/*
 * Loads a native ad through the AdPopcorn SSP SDK into an inflated full-screen layout, and shows
 * it as an interstitial by adding that layout to the activity's content view. Construction binds
 * the layout's view IDs for the SSP's own renderer and for Facebook Audience ads, sets the
 * placement and app key, and registers this object as the event listener. SDK events are then
 * forwarded to IADLoaderCallback. The expected order is requestAD, then onLoaded, then show. After
 * release destroys the ad, requestAD reports failure and show passes false.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

import java.lang.ref.WeakReference

/**
 * The activity is kept both in the constructor property and through weakContext. The layout is
 * inflated once at construction, so every show call adds that same view instance.
 */
internal class InterstitialNativeLoader(private val activity: Activity, private val placementID: String, private val callback: IADLoaderCallback) : ADLoaderBase(), INativeAdEventCallbackListener {
    override val loaderType: ADLoaderType
        get() = ADLoaderType.INTERSTITIAL_NATIVE

    @SuppressLint("InflateParams")
    private val weakContext: WeakReference<Activity> = WeakReference(activity)
    private val layout: View = LayoutInflater.from(weakContext.get()).inflate(R.layout.avtcb_ly_component_ad_interstitial_native, null)

    private var igawNativeAd: AdPopcornSSPNativeAd?

    init {
        // Tapping close only hides the layout and reports onClosed(true). The view stays attached
        // to the content root it was added to.
        layout.findViewById<View>(R.id.iv_native_ad_close).setOnClickListener {
            layout.visibility = View.GONE
            callback.onClosed(true)
        }
        // The ad view is looked up inside the inflated layout. If it is not found, the whole setup
        // block is skipped and requestAD later reports onFailed.
        igawNativeAd = layout.findViewById(R.id.igawNativeAd)
        igawNativeAd?.let {
            // Two binders map the layout's views: this one for ads the SSP renders itself, and the
            // next for Facebook Audience ads, which use the separate layout given to that builder.
            it.setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view).mainImageViewId(R.id.iv_native_ad_content).iconImageViewId(R.id.iv_native_ad_icon).titleViewId(R.id.tv_native_ad_title).descViewId(R.id.tv_native_ad_description).callToActionId(R.id.tv_native_ad_cta).build())
            it.setFacebookAudienceViewBinder(
                FacebookViewBinder.Builder(R.id.fan_native_ad_view, R.layout.avtcb_ly_component_ad_popup_fan_native)
                    .adIconViewId(R.id.fan_native_ad_icon)
                    .adChoicesLayoutId(R.id.fan_ad_choices_container)    // facebook ad choices 버튼 아이디
                    .callToActionId(R.id.fan_native_ad_call_to_action)
                    .adBodyViewId(R.id.fan_native_ad_body)
                    .mediaViewId(R.id.fan_native_ad_media)
                    .sponsoredViewId(R.id.fan_native_ad_sponsored_label)
                    .titleViewId(R.id.fan_native_ad_title)
                    .socialContextId(R.id.fan_native_ad_social_context)
                    .build()
            )
            it.setPlacementId(placementID)
            it.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            // Registering this object routes load, impression and click events to the overrides
            // below.
            it.setNativeAdEventCallbackListener(this)
        }
    }

    override fun onClicked() {
        LogTracer.i { "$TAG -> $NAME -> onClicked" }
    }

    override fun onImpression() {
        // The ad is reported as opened when the SDK records an impression, not when show attaches
        // the layout.
        callback.onOpened()
        LogTracer.i { "$TAG -> $NAME -> onImpression" }
    }

    override fun onNativeAdLoadFailed(code: SSPErrorCode?) {
        // A null error code is reported as 0.
        callback.onFailed(code?.errorCode ?: 0)
        LogTracer.e { "$TAG -> $NAME -> onNativeAdLoadFailed -> { pid:$placementID, code:${code?.errorCode}, message:${code?.errorMessage} }" }
    }

    override fun onNativeAdLoadSuccess() {
        callback.onLoaded()
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    /**
     * Nulling the field after destroy sends any later requestAD down its onFailed branch and makes
     * show pass false.
     */
    override fun release() {
        try {
            val ad: AdPopcornSSPNativeAd? = igawNativeAd
            ad?.destroy()
            igawNativeAd = null
        } catch (ex: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${ex.message})" }
        }
    }

    override fun requestAD() {
        val ad: AdPopcornSSPNativeAd? = igawNativeAd
        if (ad != null) {
            ad.loadAd()
            LogTracer.i { "$TAG -> $NAME -> requestAD -> success" }
        } else {
            callback.onFailed()
            LogTracer.i { "$TAG -> $NAME -> requestAD -> fail(loader is null)" }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // The ad is shown only when it has finished loading and the activity is still reachable.
        if (igawNativeAd != null && igawNativeAd?.isLoaded == true && weakContext.get() != null) {
            val root = weakContext.get()!!.findViewById<View>(android.R.id.content) as ViewGroup
            val rootChildCount = root.childCount
            // Removes every child of the content root except the first, always taking the last
            // one. With 3 children the loop removes a child at i = 1 and i = 2, leaving child 0,
            // and the ad layout is then added on top.
            for (i in 0 until rootChildCount) {
                if (i > 0) root.removeViewAt(root.childCount - 1)
            }
            root.addView(layout)
            // action receives true once the layout is attached, and false when nothing was shown.
            action.invoke(true)
        } else {
            action.invoke(false)
        }
    }

    companion object {
        const val NAME = "InterstitialNativeLoader"
    }
}
