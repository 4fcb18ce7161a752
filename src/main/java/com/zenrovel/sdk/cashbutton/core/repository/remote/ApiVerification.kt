/*
 * Builds and enqueues the two phone-verification requests, which share the /phone/verification
 * feature and BEARER authorization but differ in method and arguments. postVerification sends
 * appID, the purpose's value and the phone number. putVerification sends appID, a verificationID
 * and the entered code. The caller must supply the verificationID, which is forwarded as given,
 * and neither method keeps it between calls.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.base.VerificationPurposeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerificationCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.verification.ResVerify
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiVerification {

    fun postVerification(purpose: VerificationPurposeType, phoneNumber: String, callback: IEnvelopeCallback<ResVerificationCode>) {
        Envelope(
            method = Envelope.MethodType.POST,
            feature = "/phone/verification",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "purpose" to purpose.value,
                "phone" to phoneNumber
            )
        ).enqueue(ResVerificationCode::class.java, callback)
    }

    /**
     * Uses PUT on the same feature path as postVerification and sends the code string unchanged
     * under the key code.
     */
    fun putVerification(verificationID: String, verificationCode: String, callback: IEnvelopeCallback<ResVerify>) {
        Envelope(
            method = Envelope.MethodType.PUT,
            feature = "/phone/verification",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "verificationID" to verificationID,
                "code" to verificationCode
            )
        ).enqueue(ResVerify::class.java, callback)
    }
}
