package com.zenrovel.sdk.cashbutton.core.entity.base

// Whether a history row adds or spends cash.
enum class CashHistoryRelationType(val value: Int) {
    NONE(0),
    ACCUMULATE(1),
    USE(2);

    companion object {
        fun from(value: Int): CashHistoryRelationType = values().firstOrNull { it.value == value } ?: NONE
    }
}
