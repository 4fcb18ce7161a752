package com.zenrovel.sdk.cashbutton.core.entity.base

// Whether a screen opens full size or as a popup.
enum class WindowStyleType {
    NORMAL,
    POPUP
}
