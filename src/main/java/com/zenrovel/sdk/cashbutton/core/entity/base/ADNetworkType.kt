package com.zenrovel.sdk.cashbutton.core.entity.base

// Mediation network numbers reported by the SSP (currentNetwork); an unknown number is ADPOPCORN.
enum class ADNetworkType(val value: Int) {
    ADPOPCORN(0),
    ADMOB(1),
    FAN(2),
    ADFIT(3),
    MOBON(4),
    UNITY_ADS(5),
    VUNGLE(6),
    FENNERA(7),
    MAN_PLUS(8),
    ZENVITEC(9);

    companion object {
        fun from(value: Int): ADNetworkType = values().firstOrNull { it.value == value } ?: ADPOPCORN
    }
}
