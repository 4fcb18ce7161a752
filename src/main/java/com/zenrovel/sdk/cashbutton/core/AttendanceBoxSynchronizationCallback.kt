/*
 * Applies an attendance box user response. On success it stores the availability and interstitial
 * flags in AppDataStore.AttendanceBox and the age-verification flag in AppConstants.Account. It
 * then runs the callback and calls setTimeChecker. On failure it stores nothing but still runs the
 * callback before logging.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class AttendanceBoxSynchronizationCallback(private val callback: () -> Unit) :
    IEnvelopeCallback<ResAttendanceBoxUser> {

    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
        LogTracer.e { "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onFailure -> ${failure.rawValue}" }
    }

    override fun onSuccess(success: ResAttendanceBoxUser) {
        AppDataStore.AttendanceBox.apply {
            available = success.isAvailable
            showInterstitial = success.showInterstitial
        }
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        // The callback runs before setTimeChecker, so code it triggers sees the new flags but not
        // what setTimeChecker sets up.
        this.callback()
        AppDataStore.AttendanceBox.setTimeChecker()
        LogTracer.i { "AppDataStore#AttendanceBox -> synchronization -> getAttendanceBoxUser -> onSuccess -> ${success.rawValue}" }
    }

}
