/*
 * Success envelope that discards the response body and exposes no parsed fields.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

internal class ResVoid : EnvelopeSuccess() {

    override fun makeBody(responseValue: String) = Unit
}
