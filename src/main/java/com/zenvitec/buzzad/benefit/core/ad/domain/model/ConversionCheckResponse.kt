package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the advertised action of an action-type ad was done.
 */
class ConversionCheckResponse(
    @SerializedName("result") val result: Boolean,
)
