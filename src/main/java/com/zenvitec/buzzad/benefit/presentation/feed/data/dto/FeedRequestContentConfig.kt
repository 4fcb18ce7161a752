/*
 * Carries the flag that says whether content is enabled in a feed request.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.dto

import com.google.gson.annotations.SerializedName

internal data class FeedRequestContentConfig(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
) {
    /**
     * Takes a non-null Boolean, so enabled is never null when built this way.
     */
    constructor(isIncludeAd: Boolean) : this(enabled = isIncludeAd as Boolean?)
}
