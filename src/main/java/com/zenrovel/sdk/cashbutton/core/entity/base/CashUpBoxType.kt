package com.zenrovel.sdk.cashbutton.core.entity.base

// Box shown on the cash-up button; NONE when neither box is in use.
enum class CashUpBoxType {
    NONE,
    CASH_BOX,
    POPPOP_BOX
}
