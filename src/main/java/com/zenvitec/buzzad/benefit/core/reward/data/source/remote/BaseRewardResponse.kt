package com.zenvitec.buzzad.benefit.core.reward.data.source.remote

import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.core.models.BaseReward

/**
 * The server's answer about the feed's base reward; a null result means none is available.
 */
class BaseRewardResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("result") val result: BaseReward?,
)
