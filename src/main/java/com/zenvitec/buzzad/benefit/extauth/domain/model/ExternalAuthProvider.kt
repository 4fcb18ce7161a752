package com.zenvitec.buzzad.benefit.extauth.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A login provider (such as Naver Pay) through which an anonymous user signs in to get rewards.
 */
data class ExternalAuthProvider(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("point_name") val pointName: String,
    @SerializedName("point_unit") val pointUnit: String? = null,
    @SerializedName("landing_url") val landingUrl: String,
    @SerializedName("icon_url") val iconUrl: String? = null,
)
