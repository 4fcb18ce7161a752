package com.zenvitec.lib.unit.data.model

import com.google.gson.annotations.SerializedName

/**
 * A unit as the unit API answers it.
 */
data class UnitEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("unit_type") val unitType: String?,
    @SerializedName("settings") val settings: UnitSettingsEntity?
)

/**
 * The settings of a unit as the unit API answers them (the fields of every kind of unit).
 */
data class UnitSettingsEntity(
    @SerializedName("ad_ratio") val adRatio: Int?,
    @SerializedName("article_ratio") val articleRatio: Int?,
    @SerializedName("first_screen_ratio") val firstScreenRatio: Int?,
    @SerializedName("page_limit") val pageLimit: Int?
)
