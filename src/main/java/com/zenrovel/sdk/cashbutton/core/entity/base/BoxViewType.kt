package com.zenrovel.sdk.cashbutton.core.entity.base

// The three reward boxes that share the box screen helpers.
enum class BoxViewType {
    CASH_BOX,
    POP_POP_BOX,
    ATTENDANCE_BOX
}
