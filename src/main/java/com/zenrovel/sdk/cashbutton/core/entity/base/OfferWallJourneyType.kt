package com.zenrovel.sdk.cashbutton.core.entity.base

// Progress of a user through an offerwall campaign.
enum class OfferWallJourneyType(val value: Int) {
    NONE(0),
    IMPRESSION(1),
    CLICK(2),
    CONVERSION(3),
    REWARDED(4);

    companion object {
        fun from(value: Int): OfferWallJourneyType = values().firstOrNull { it.value == value } ?: NONE
    }
}
