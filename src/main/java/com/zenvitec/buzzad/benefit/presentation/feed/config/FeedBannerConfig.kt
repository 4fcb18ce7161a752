package com.zenvitec.buzzad.benefit.presentation.feed.config

import com.google.gson.annotations.SerializedName

/**
 * _placement is nullable because a missing "placement" field, or a value Gson can't match to a
 * constant, deserializes to null.
 */
internal data class FeedBannerConfig(
    @SerializedName("placement") private val _placement: Placement? = null
) {
    companion object {
        internal const val TAG = "adn_banner"
    }

    /**
     * Callers always get a non-null placement; a null backing field reads as NONE.
     */
    val placement: Placement
        get() = _placement ?: Placement.NONE

    enum class Placement {
        @SerializedName("header") HEADER,
        @SerializedName("overlay") OVERLAY,
        NONE;
    }
}
