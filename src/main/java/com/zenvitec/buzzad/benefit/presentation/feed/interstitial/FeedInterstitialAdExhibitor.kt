package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

/**
 * A screen that can show and close the exit interstitial of a unit.
 */
interface FeedInterstitialAdExhibitor {
    fun showInterstitialAd(unitId: String)

    fun closeInterstitialAd()
}
