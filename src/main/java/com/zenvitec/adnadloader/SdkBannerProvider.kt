/*
 * Contract for a banner ad: load delivers the banner View through an RxJava Single, bind takes its
 * target views from an AdnBannerViewBinder, and three hooks cover resume, pause and destroy.
 */
package com.zenvitec.adnadloader

import android.content.Context
import android.view.View
import io.reactivex.Single

interface SdkBannerProvider {
    fun load(context: Context): Single<View>
    fun bind(context: Context, viewBinder: AdnBannerViewBinder)
    fun onResume()
    fun onPause()
    fun onDestroy()

    interface BannerAdEventListener {
        fun onAdLoaded()
        fun onAdFailed(throwable: Throwable)
        fun onAdClicked()
    }
}
