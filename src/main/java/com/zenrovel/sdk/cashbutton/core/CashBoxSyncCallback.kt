/*
 * Handles the reply to a cash box user request. On success it copies the availability, first-use
 * and interstitial flags into the cash box state and the age verification flag into the account
 * constants, then runs the caller's callback. On failure it only logs and runs the callback, so
 * stored values keep their previous state.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class CashBoxSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResCashBoxUser> {
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { "AppDataStore#CashBox -> synchronization -> getCashBoxUser -> onFailure -> ${failure.rawValue}" }
        callback()
    }

    override fun onSuccess(success: ResCashBoxUser) {
        AppDataStore.CashBox.isAvailable = success.isAvailable
        AppDataStore.CashBox.isFirst = success.isFirst
        AppDataStore.CashBox.showInterstitial = success.showInterstitial
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        callback()
        // The time checker is set only after a successful reply, and only after the callback has
        // already run.
        AppDataStore.CashBox.setTimeChecker()
        LogTracer.i { "AppDataStore#CashBox -> synchronization -> getCashBoxUser -> onSuccess -> ${success.rawValue}" }
    }
}
