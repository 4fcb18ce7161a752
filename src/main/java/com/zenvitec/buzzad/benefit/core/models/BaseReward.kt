package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * The daily base reward a feed unit pays for opening the feed.
 */
data class BaseReward(
    @SerializedName("id") val id: Long,
    @SerializedName("amount") val amount: Int,
    @SerializedName("checksum") val checksum: String?,
) {
    val rewardAmount: Int
        get() = amount
}
