package com.zenrovel.sdk.cashbutton

// Answer of CashButtonLayout.onBackPressed:
interface ICashButtonBackPressedListener {
    fun onBackPressed(status: Boolean)
}
