package com.zenrovel.sdk.cashbutton.core.entity.base

// Landing targets sent with Flower.landing; the value travels as the broadcast's action value.
enum class AppLandingType(val value: String) {
    NONE("none"),
    FROM_NOTIFICATION("notification"),
    OFFERWALL("offerwall"),
    NEWSPICK("newspick"),
    ITEMPICK("itempick"),
    INVENTORY("inventory"),
    NOTICE("notice"),
    EXTERNAL_LINK("external_link");

    companion object {
        fun from(value: String?): AppLandingType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
