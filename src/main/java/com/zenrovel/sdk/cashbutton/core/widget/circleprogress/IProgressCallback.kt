package com.zenrovel.sdk.cashbutton.core.widget.circleprogress

// Told when a CircleProgressView's animated progress reaches its maximum.
interface IProgressCallback {
    fun onCompleted(progress: Float)
}
