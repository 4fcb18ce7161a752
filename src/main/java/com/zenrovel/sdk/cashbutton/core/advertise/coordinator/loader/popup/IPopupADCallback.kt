package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.view.View

// Result of one popup ad loader.
interface IPopupADCallback {
    fun onLoadFailed(usePrivateDns: Boolean)

    fun onLoadSuccess(view: View, network: Int)
}
