package com.zenvitec.buzzad.benefit.core.usercontext.data.model

import com.google.gson.annotations.SerializedName

/**
 * The stored user context: what the publisher calls its points.
 */
data class UserContext(
    @SerializedName("point_info") val pointInfo: PointInfo,
) {
    data class PointInfo(
        @SerializedName("name") val name: String,
        @SerializedName("unit") val unit: String,
    )
}
