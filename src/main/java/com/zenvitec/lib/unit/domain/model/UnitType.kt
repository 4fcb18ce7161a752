package com.zenvitec.lib.unit.domain.model

/**
 * The kinds of ad units.
 */
enum class UnitType {
    BENEFIT_FEED,
    BENEFIT_NATIVE,
    BENEFIT_INTERSTITIAL,
    BENEFIT_POP,
    LOCKSCREEN,
    UNKNOWN
}
