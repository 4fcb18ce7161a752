package com.zenvitec.lib.unit.domain.model.settings

/**
 * Settings of a lock-screen unit: the share of the first screen for ads and the page limit.
 */
data class LockScreenSettings(
    val firstScreenRatio: Int,
    val pageLimit: Int
) : UnitSettings
