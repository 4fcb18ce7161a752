/*
 * Issues the /version request: getVersion sends only the OS type's value, with no appID, as a
 * BASIC-marked GET, and the result reaches the caller only through the supplied callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.core.entity.base.AppOSType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.version.ResVersion
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiVersion {
    fun getVersion(
        osType: AppOSType,
        response: IEnvelopeCallback<ResVersion>
    ) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/version",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf(
                "osType" to osType.value
            )
        ).enqueue(ResVersion::class.java, response)
    }
}
