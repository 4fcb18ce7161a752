package com.zenrovel.sdk.cashbutton.core.entity.base

// How often a server popup may show:
enum class PopupNoticeType(val value: Int) {
    ONETIME(1),
    TODAY(2),
    NEVER(3);

    companion object {
        fun from(value: Int): PopupNoticeType = values().firstOrNull { it.value == value } ?: ONETIME
    }
}
