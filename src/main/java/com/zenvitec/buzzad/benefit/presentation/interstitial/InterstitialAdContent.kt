/*
 * Inflates the interstitial page into a NativeAdView once, and bind then fills it for each ad.
 * bind puts the creative in a fresh MediaView, shows or hides the product section, and hands the
 * title, description, icon and CTA views to NativeAdViewBinder.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.interstitial.databinding.BzViewPagerAdsBinding
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder

/**
 * The content of an interstitial ad screen: the ad page inside a NativeAdView, so the ad's
 * impression and clicks are handled like every native ad.
 */
internal class InterstitialAdContent(context: Context) {
    val nativeAdView = NativeAdView(context)
    /**
     * The page is attached on inflate, so it is a child of nativeAdView, which is the view callers
     * put on screen.
     */
    val binding: BzViewPagerAdsBinding = BzViewPagerAdsBinding.inflate(LayoutInflater.from(context), nativeAdView, true)

    fun bind(nativeAd: NativeAd) {
        val mediaView = MediaView(nativeAdView.context)
        mediaView.setCreative(nativeAd.ad.creative)
        // Clearing the container first means binding again replaces the previous MediaView instead
        // of stacking a second one.
        binding.mediaViewContainerWrapper.removeAllViews()
        binding.mediaViewContainerWrapper.addView(mediaView)
        val product = nativeAd.ad.product
        binding.cpsLayout.visibility = if (product != null) View.VISIBLE else View.GONE
        NativeAdViewBinder.Builder(nativeAdView, mediaView)
            .titleTextView(binding.adTitleText)
            .descriptionTextView(binding.adDescriptionText)
            .iconImageView(binding.adIconImage)
            .ctaView(binding.adCtaView)
            .build()
            .bind(nativeAd)
    }
}
