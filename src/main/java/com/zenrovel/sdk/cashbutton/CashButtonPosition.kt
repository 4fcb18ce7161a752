package com.zenrovel.sdk.cashbutton

// Screen edge the floating cash button starts on.
enum class CashButtonPosition {
    START,
    END
}
