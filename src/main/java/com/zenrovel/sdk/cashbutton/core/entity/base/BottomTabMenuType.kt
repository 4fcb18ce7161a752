package com.zenrovel.sdk.cashbutton.core.entity.base

// Tabs of the SDK's main screen; NONE selects no tab.
enum class BottomTabMenuType {
    NONE,
    OFFERWALL,
    NEWS,
    USE,
    INVENTORY,
    MORE
}
