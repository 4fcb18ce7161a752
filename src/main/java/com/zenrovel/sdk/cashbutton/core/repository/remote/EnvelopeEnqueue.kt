package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

// Envelope.enqueue under the argument names some Api objects use.
internal fun <T : EnvelopeSuccess> Envelope.enqueue(clazz: Class<T>, response: IEnvelopeCallback<in T>) = enqueue(clazz, response)
