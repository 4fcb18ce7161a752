package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader

// An ad slot that its host drives:
interface AdvertiseLoader {
    val TAG: String
        get() = "AdvertiseLoader"

    fun requestAD()

    fun release()

    fun onResume()

    fun onPause()
}
