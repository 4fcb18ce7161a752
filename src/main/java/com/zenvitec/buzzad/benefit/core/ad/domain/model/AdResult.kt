package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName
import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * One page of ads and the key of the next page.
 */
class AdResult(
    @SerializedName("ads") val ads: Collection<Ad>?,
    @SerializedName("paging_key") val pagingKey: String?,
)
