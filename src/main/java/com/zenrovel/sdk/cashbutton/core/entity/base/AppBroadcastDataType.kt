package com.zenrovel.sdk.cashbutton.core.entity.base

import com.zenrovel.sdk.cashbutton.core.flow.Flower

// Which Flower broadcasts carry a BroadcastDataParcel; every other action code is NONE.
enum class AppBroadcastDataType(val value: Int) {
    NONE(0),
    LANDING(Flower.ACTION_CODE_LANDING),
    INSPECTION(Flower.ACTION_CODE_INSPECTION);

    companion object {
        fun from(actionCode: Int): AppBroadcastDataType = values().firstOrNull { it.value == actionCode } ?: NONE
    }
}
