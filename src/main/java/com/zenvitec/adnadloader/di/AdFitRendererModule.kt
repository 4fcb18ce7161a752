/*
 * Builds the AdFit SDK objects an ad load needs from one AdnAdLoadData: a native ad request
 * carrying the info-icon position and video autoplay policy, a loader bound to the placement id,
 * and a renderer. The functions hold no state and do not call each other. provideAdFitAdRenderer
 * only forwards to AdFitAdLoader.createRenderer, which yields the renderer as a Single.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.adnadloader.adfit.AdFitAdLoader
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import io.reactivex.Single

object AdFitRendererModule {
    const val ADFIT = "ADFIT"

    fun provideAdFitNativeAdRequest(
            adnAdLoadData: AdnAdLoadData
    ): AdFitNativeAdRequest {
        // apply runs both mappings on the builder itself, and build() is called once after they
        // finish.
        return AdFitNativeAdRequest.Builder().apply {
            // The four positions map one-to-one onto AdFit's enum; any other value leaves the
            // builder's default icon position untouched.
            adnAdLoadData.adInfoIconPosition.run {
                when (this) {
                    AdnAdLoadData.AdInfoIconPosition.LEFT_BOTTOM -> {
                        setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_BOTTOM)
                    }
                    AdnAdLoadData.AdInfoIconPosition.LEFT_TOP -> {
                        setAdInfoIconPosition(AdFitAdInfoIconPosition.LEFT_TOP)
                    }
                    AdnAdLoadData.AdInfoIconPosition.RIGHT_BOTTOM -> {
                        setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_BOTTOM)
                    }
                    AdnAdLoadData.AdInfoIconPosition.RIGHT_TOP -> {
                        setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                    }
                    else -> {
                        // ignore
                    }
                }
            }


            // DISABLED becomes NONE, ENABLED becomes ALWAYS and ON_WIFI becomes WIFI_ONLY; any
            // other value keeps the builder's default autoplay policy.
            adnAdLoadData.autoPlayPolicy.run {
                when (this) {
                    AdnAdLoadData.AutoPlayPolicy.DISABLED -> {
                        setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.NONE)
                    }
                    AdnAdLoadData.AutoPlayPolicy.ENABLED -> {
                        setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.ALWAYS)
                    }
                    AdnAdLoadData.AutoPlayPolicy.ON_WIFI -> {
                        setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
                    }
                    else -> {
                        // ignore
                    }
                }
            }

        }.build()
    }

    fun provideAdFitNativeAdLoader(
            context: Context,
            adnAdLoadData: AdnAdLoadData
    ): AdFitNativeAdLoader {
        // A loader is created per call for the given placement id, with context and id passed
        // straight to AdFit's factory.
        return AdFitNativeAdLoader.create(context, adnAdLoadData.placementId)
    }

    fun provideAdFitAdRenderer(adFitAdLoader: AdFitAdLoader): Single<SdkRenderer> {
        return adFitAdLoader.createRenderer()
    }
}
