/*
 * Maps a tab's integer layout code to a layout; unrecognised codes fall back to MIX.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

// Layout of an offerwall tab.
enum class OfferWallListType(val value: Int) {
    MIX(0),
    LIST(1),
    GRID(2);

    companion object {
        fun from(code: Int): OfferWallListType = values().firstOrNull { it.value == code } ?: MIX
    }
}
