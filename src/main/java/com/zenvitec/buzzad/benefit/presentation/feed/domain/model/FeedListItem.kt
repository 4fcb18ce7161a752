/*
 * Models each row a feed list can show as a sealed hierarchy, where each subtype reports an
 * integer view type taken from a ViewType ordinal. Ad-backed rows implement AdHolder, and those
 * built on a NativeAd implement NativeAdHolder, which takes the raw ad from it. Filter and
 * privacy-policy rows are marked UiObjects. getFeedListItemFromAd chooses the row type for an ad,
 * and isUiViewType lets callers tell UI rows from content rows by view type alone.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.model

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

internal sealed class FeedListItem {

    companion object {
        /**
         * With the current enum order FILTER is 5 and PRIVACY_POLICY is 6, so only those two
         * values return true.
         */
        @JvmStatic
        fun isUiViewType(viewType: Int): Boolean = listOf(ViewType.FILTER.ordinal, ViewType.PRIVACY_POLICY.ordinal).contains(viewType)

        fun getFeedListItemFromAd(
            unitId: String,
            ad: com.zenvitec.buzzad.benefit.core.models.Ad,
        ): FeedListItem {
            // Creative type is checked before revenue type, so a CPS ad with a CreativeSdk
            // creative becomes SdkAd, not CpsAd. Only ads matching no creative branch reach the
            // revenue check.
            val feedListItem: FeedListItem =
                when {
                    // Web creatives keep the raw ad and skip NativeAd.fromAd.
                    ad.creative is CreativeWeb -> {
                        HtmlAd(ad = ad)
                    }
                    ad.creative is CreativeSdk -> {
                        val nativeAd = NativeAd.fromAd(ad, unitId)
                        SdkAd(nativeAd = nativeAd)
                    }
                    ad.creative is CreativeBannerSdk -> {
                        val nativeAd = NativeAd.fromAd(ad, unitId)
                        SdkBanner(nativeAd = nativeAd)
                    }
                    AdRevenueType.CPS == AdRevenueType.getAdRevenueTypeFromName(ad.revenueType) -> {
                        val nativeAd = NativeAd.fromAd(ad, unitId)
                        CpsAd(nativeAd = nativeAd)
                    }
                    else -> {
                        val nativeAd = NativeAd.fromAd(ad, unitId)
                        Ad(nativeAd = nativeAd)
                    }
                }
            return feedListItem
        }
    }

    abstract val viewType: Int

    internal interface AdHolder {
        val ad: com.zenvitec.buzzad.benefit.core.models.Ad
    }

    internal interface NativeAdHolder : AdHolder {
        val nativeAd: NativeAd
        /**
         * Delegates to nativeAd, so implementers only need to supply the NativeAd.
         */
        override val ad: com.zenvitec.buzzad.benefit.core.models.Ad
            get() = nativeAd.ad
    }

    /**
     * View types are these ordinals, so reordering or inserting entries changes every viewType
     * value and the isUiViewType result.
     */
    internal enum class ViewType {
        AD,
        CPS_AD,
        ARTICLE,
        SDK_AD,
        SDK_BANNER,
        FILTER,
        PRIVACY_POLICY,
        HTML_AD,
    }

    internal interface UiObjects

    internal data class Ad(
        override val nativeAd: NativeAd,
    ) : FeedListItem(), NativeAdHolder {
        override val viewType: Int
            get() = ViewType.AD.ordinal
    }

    internal data class CpsAd(
        override val nativeAd: NativeAd,
    ) : FeedListItem(), NativeAdHolder {
        override val viewType: Int
            get() = ViewType.CPS_AD.ordinal
    }

    internal data class Article(
        val nativeArticle: NativeArticle,
    ) : FeedListItem() {
        override val viewType: Int
            get() = ViewType.ARTICLE.ordinal
    }

    internal data class SdkAd(
        override val nativeAd: NativeAd,
    ) : FeedListItem(), NativeAdHolder {
        override val viewType: Int
            get() = ViewType.SDK_AD.ordinal
    }

    internal data class SdkBanner(
        override val nativeAd: NativeAd,
    ) : FeedListItem(), NativeAdHolder {
        override val viewType: Int
            get() = ViewType.SDK_BANNER.ordinal
    }

    internal data class Filter(
        val filters: List<String>,
    ) : FeedListItem(), UiObjects {
        override val viewType: Int
            get() = ViewType.FILTER.ordinal
    }

    /**
     * A single shared instance, since this row carries no data.
     */
    internal object PrivacyPolicy : FeedListItem(), UiObjects {
        override val viewType: Int
            get() = ViewType.PRIVACY_POLICY.ordinal
    }

    internal data class HtmlAd(
        override val ad: com.zenvitec.buzzad.benefit.core.models.Ad,
    ) : FeedListItem(), AdHolder {
        override val viewType: Int
            get() = ViewType.HTML_AD.ordinal
    }
}
