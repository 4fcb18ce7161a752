package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

/**
 * The click listener of the SDK ad in the exit sheet under the name the sheet's binder uses.
 */
typealias `FeedSdkAdBottomSheetDialog$setAdView$viewBinder$1` = FeedSdkAdClickListener
