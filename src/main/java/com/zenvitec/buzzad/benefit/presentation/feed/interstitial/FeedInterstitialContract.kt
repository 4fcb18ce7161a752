/*
 * Splits the exit interstitial dialog into a view and a presenter. The view shows loading, an
 * error or an ad. The presenter is set up for a unit, loads, records clicks and decides whether
 * the dialog may close.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import android.content.Context
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * View and presenter of the exit interstitial dialog.
 */
interface FeedInterstitialContract {
    interface View {
        val interstitialView: android.view.View
        val interstitialContext: Context

        /**
         * One overload draws an Ad through an SdkRenderer; the other draws a NativeAd.
         */
        fun showAd(sdkRenderer: SdkRenderer, ad: Ad)

        fun showAd(nativeAd: NativeAd)

        fun showLoading()

        fun hideLoading()

        fun showError()
    }

    interface Presenter {
        fun isInitialized(): Boolean

        fun init(unitId: String, launcher: Launcher)

        fun load()

        fun onClicked(ad: Ad)

        fun onDestroy()

        fun canCloseDialog(): Boolean
    }
}
