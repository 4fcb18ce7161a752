package com.zenvitec.lib.apiclient.feature.ad

import com.google.gson.annotations.SerializedName

/**
 * A page of ads; [pagingKey] asks for the next page.
 */
data class AdsResponse(
    @SerializedName("ads") val ads: List<AdEntity>,
    @SerializedName("paging_key") val pagingKey: String?
)
