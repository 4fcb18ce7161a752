/*
 * Single-method callback that receives a nullable cash button layout.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

// Result of CashButtonLayout.init:
interface ICashButtonCallback {
    fun onSuccess(cashButtonLayout: CashButtonLayout?)
}
