/*
 * Holds the feed banner's settings. One constructor takes only the placement, and a secondary one
 * also fills every other field, which can only be set from inside the class. Reading placement
 * never yields null, and Placement.fromName turns a name into an enum value.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.config

import com.google.gson.annotations.SerializedName

/**
 * Only _placement is in the primary constructor, so the data class's equals, hashCode, toString
 * and copy see placement alone, and copy resets every other field to its default.
 */
data class FeedBannerConfig(
    @SerializedName("placement") private val _placement: Placement? = null
) {
    var dividerPeriod: Int = 2
        private set
    var sdkFallbackPeriod: Int = 0
        private set
    var bannerErrorFallbackPeriod: Int = 1
        private set
    var colorCode: String = ""
        private set
    var colorCodeDarkMode: String = ""
        private set
    var isVisible: Boolean = true
        private set

    /**
     * The banner entry of the feed's remote config, field by field.
     */
    constructor(
        dividerPeriod: Int,
        sdkFallbackPeriod: Int,
        bannerErrorFallbackPeriod: Int,
        colorCode: String,
        colorCodeDarkMode: String,
        isVisible: Boolean,
        placement: Placement?,
    ) : this(placement) {
        this.dividerPeriod = dividerPeriod
        this.sdkFallbackPeriod = sdkFallbackPeriod
        this.bannerErrorFallbackPeriod = bannerErrorFallbackPeriod
        this.colorCode = colorCode
        this.colorCodeDarkMode = colorCodeDarkMode
        this.isVisible = isVisible
    }

    companion object {
        internal const val TAG = "adn_banner"
    }

    val placement: Placement
        get() = _placement ?: Placement.NONE

    enum class Placement {
        @SerializedName("header") HEADER,
        @SerializedName("overlay") OVERLAY,
        NONE;

        /**
         * Matching ignores case and skips NONE, so "Overlay" gives OVERLAY, while "none", null or
         * any unknown name falls back to NONE.
         */
        companion object {
            /** The remote names are lower case; anything unknown is no banner. */
            fun fromName(name: String?): Placement =
                values().firstOrNull { it != NONE && it.name.equals(name, ignoreCase = true) } ?: NONE
        }
    }
}
