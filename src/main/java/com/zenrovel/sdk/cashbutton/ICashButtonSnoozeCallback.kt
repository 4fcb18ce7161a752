package com.zenrovel.sdk.cashbutton

// Called when the snooze setting popup closes.
interface ICashButtonSnoozeCallback {
    fun onSuccess()
}
