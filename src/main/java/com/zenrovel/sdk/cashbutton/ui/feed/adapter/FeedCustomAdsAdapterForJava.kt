/*
 * Builds each feed ad cell as a NativeAdView with the feed row layout inflated into it. On bind,
 * the adapter's sessionId and launcher are handed to that view before
 * ZenviTecBenefitHelper.viewBind fills it from the NativeAd.
 */
package com.zenrovel.sdk.cashbutton.ui.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentFeedRowBinding
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

// Feed ads (FeedConfig.adsAdapterClass) in the cash button's feed row, bound by ZenviTecBenefitHelper.viewBind.
internal class FeedCustomAdsAdapterForJava : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        val nativeAdView = NativeAdView(parent.context)
        // The cell fills the width, and its height follows the inflated row.
        nativeAdView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With attachToParent set to true, the row becomes the child of nativeAdView, so the
        // holder's itemView is the ad view itself.
        AvtcbLyComponentFeedRowBinding.inflate(LayoutInflater.from(parent.context), nativeAdView, true)
        return NativeAdViewHolder(nativeAdView)
    }

    override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
        // The cast holds because onCreateViewHolder always creates item views as NativeAdView.
        val nativeAdView = holder.itemView as NativeAdView
        nativeAdView.sessionId = sessionId
        nativeAdView.launcher = launcher
        ZenviTecBenefitHelper.viewBind(nativeAdView.context, nativeAdView, nativeAd, null)
    }
}
