/*
 * Maps an integer code to a reward list filter; unknown codes give ALL.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

// Postback reward list to request.
enum class RewardType(val value: Int) {
    ALL(0),
    OFFERWALL(1),
    CPC(2);

    companion object {
        fun from(value: Int): RewardType = values().firstOrNull { it.value == value } ?: ALL
    }
}
