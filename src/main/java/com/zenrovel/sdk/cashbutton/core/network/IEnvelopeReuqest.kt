package com.zenrovel.sdk.cashbutton.core.network

// A request entity that builds the query or body parameters of its Envelope call.
interface IEnvelopeReuqest {
    fun getBodyArgs(): HashMap<String, out Any?>?
}
