package com.zenrovel.sdk.cashbutton.core.entity.base

// Stages of a box screen, from not yet set up to the reward shown.
enum class BoxStatusType {
    BOX_NON_INITIALIZED,
    BOX_WELCOME,
    BOX_READY,
    BOX,
    BOX_OPEN_COMPLETE
}
