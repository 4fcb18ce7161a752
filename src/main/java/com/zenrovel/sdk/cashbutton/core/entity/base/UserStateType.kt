/*
 * Maps an integer account state code to a state; unknown codes are treated as IDLE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

// Account state on the server.
enum class UserStateType(val value: Int) {
    IDLE(0),
    ACTIVE(1),
    BLOCKED(2),
    WITHDRAWN(3);

    companion object {
        fun from(value: Int): UserStateType = values().firstOrNull { it.value == value } ?: IDLE
    }
}
