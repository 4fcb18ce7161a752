package com.zenvitec.buzzad.benefit.presentation.feed.banner

/**
 * Told what happens to the banner a FeedBannerAdView loads.
 */
interface FeedBannerAdEventListener {
    fun onAdLoaded()

    fun onAdLoadFailed(t: Throwable)

    fun onImpressed()

    fun onClicked()
}
