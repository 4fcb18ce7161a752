package com.zenrovel.sdk.cashbutton.core.network

// Result of one Envelope request, delivered on the main thread:
interface IEnvelopeCallback<T> {
    fun onSuccess(success: T)

    fun onFailure(failure: EnvelopeFailure)
}
