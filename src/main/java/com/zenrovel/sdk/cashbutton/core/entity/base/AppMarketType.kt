package com.zenrovel.sdk.cashbutton.core.entity.base

// Store the app was installed from, sent as x-device-market; read from the zenrovel_market meta-data.
enum class AppMarketType(val value: String) {
    GOOGLEPLAY("googleplay"),
    ONESTORE("onestore");

    companion object {
        fun from(value: String): AppMarketType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: GOOGLEPLAY
    }
}
