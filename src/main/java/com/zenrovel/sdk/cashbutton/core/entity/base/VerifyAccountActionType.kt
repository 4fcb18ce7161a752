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
    CONTACT_REWARD
}
