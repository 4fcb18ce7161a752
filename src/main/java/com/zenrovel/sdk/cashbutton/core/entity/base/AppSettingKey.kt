package com.zenrovel.sdk.cashbutton.core.entity.base

// Setting groups requested from /app/settings; ALL asks for every group.
enum class AppSettingKey(private val value: String) {
    ALL("all"),
    SNOOZE("snooze");

    fun get(): String = this.value
}
