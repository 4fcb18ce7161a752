package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

// Events of one ad loader, reported to the queue that runs it.
internal interface IADLoaderCallback {
    fun onClosed(isClosed: Boolean)

    fun onFailed(errorCode: Int = 0)

    fun onLoaded()

    fun onOpened()
}
