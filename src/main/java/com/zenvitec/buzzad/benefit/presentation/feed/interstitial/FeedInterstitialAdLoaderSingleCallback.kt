package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

/**
 * The name the ad-loading flow uses for the listener that hands the first loaded ad to a Single.
 */
typealias FeedInterstitialAdLoaderSingleCallback = SingleAdsLoadedListener
