package com.zenrovel.sdk.cashbutton.core.entity.base

// Enter and exit animation of a screen change; NONE plays no animation.
enum class ActivityTransitionType(val value: Pair<Int, Int>) {
    NONE(Pair(0, 0))
}
