package com.zenrovel.sdk.cashbutton.core.entity.base

// Action that asked for a linked account before it may go on.
enum class VerifyAccountActionType {
    ACQUIRE_1000_CASH,
    BANKING,
    BARCODE,
    PICK,
    PURCHASE,
    INVITE_FRIEND,
    COPY_INVITE_CODE,
    INVITE_INPUT_CODE,
    CONTACT_REWARD;

    // The names the cash button screens use for two of them.
    companion object {
        @JvmField val ACQUIRE_CASH = ACQUIRE_1000_CASH
        @JvmField val INPUT_INVITE_CODE = INVITE_INPUT_CODE
    }
}
