/*
 * Wraps the two attendance-box endpoints: a GET for the user's box state and a POST that uses the
 * box. Each is a BEARER-authorized Envelope whose body is the app ID and the user ID. Both read
 * userID from PrefRepository.Account at call time, so a stored account is needed first.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiAttendanceBox {
    fun getAttendanceBoxUser(response: IEnvelopeCallback<in ResAttendanceBoxUser>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            urlPath = "/attendanceBox/user",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to PrefRepository.Account.userID,
            )
        ).enqueue(resultClazz = ResAttendanceBoxUser::class.java, callback = response)
    }

    /**
     * The request carries no amount or item. The body is the same app and user IDs as the GET
     * above, with only the method and path changed.
     */
    fun postAttendanceBoxUse(callback: IEnvelopeCallback<in ResAttendanceBoxUse>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            urlPath = "/attendanceBox/use",
            versionCode = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to PrefRepository.Account.userID
            )
        ).enqueue(resultClazz = ResAttendanceBoxUse::class.java, callback = callback)
    }

}
