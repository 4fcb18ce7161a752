/*
 * Maps purpose text to a value, ignoring case; "join" is DEFALUT, and any unmatched text also
 * falls back to DEFALUT.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

// Reason a phone verification code is requested.
enum class VerificationPurposeType(val value: String) {
    DEFALUT("join"),
    RECOVERY("recovery"),
    PROFILE_UPDATE("update");

    companion object {
        fun from(value: String): VerificationPurposeType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: DEFALUT
    }
}
