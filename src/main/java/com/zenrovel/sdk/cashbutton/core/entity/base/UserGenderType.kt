package com.zenrovel.sdk.cashbutton.core.entity.base

// Gender of the profile; the server text is "M" or "F", anything else is NONE.
enum class UserGenderType(val value: String) {
    NONE(""),
    MALE("M"),
    FEMALE("F");

    fun toNameValue(): String = when (this) {
        MALE -> "남성"
        FEMALE -> "여성"
        NONE -> "-"
    }

    companion object {
        fun from(value: String): UserGenderType = values().firstOrNull { it != NONE && it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
