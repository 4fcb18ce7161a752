package com.zenrovel.sdk.cashbutton.core.entity.base

// Campaign product of an offerwall item; unknown text is NONE.
enum class OfferWallProductType(val value: String) {
    NONE("none"),
    CPI("cpi"),
    CPE("cpe"),
    CPA("cpa"),
    CPS("cps");

    companion object {
        fun from(value: String): OfferWallProductType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
