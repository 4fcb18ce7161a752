package com.zenvitec.lib.unit.domain.model.settings

/**
 * Settings of a benefit unit: how many ads and articles (ratios) its feed mixes.
 */
data class BenefitSettings(
    val adRatio: Int,
    val articleRatio: Int
) : UnitSettings
