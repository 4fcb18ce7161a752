/*
 * Maps the server's provider text to an account origin, ignoring case; unmatched or empty text
 * gives GUEST.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

// How the account was made:
enum class UserProviderType(val value: String) {
    GUEST("guest"),
    RECOVERY("recovery"),
    PARTNER("partner");

    companion object {
        fun from(value: String): UserProviderType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: GUEST
    }
}
