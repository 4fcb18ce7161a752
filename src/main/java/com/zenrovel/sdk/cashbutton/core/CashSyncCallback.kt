/*
 * Handles the reply to a cash balance request. On success the balance is stored in shared state
 * and passed to the callback with false. On failure the callback receives 0 and whether the
 * failure type is INSPECTION, and the stored balance is left unchanged.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class CashSyncCallback(private val callback: (Int, Boolean) -> Unit) : IEnvelopeCallback<ResCashBalance> {
    override fun onFailure(failure: EnvelopeFailure) {
        // Reports 0 rather than the last stored balance, so the caller must use the flag and not
        // the amount to detect failure.
        callback(0, failure.failureType == Envelope.FailureType.INSPECTION)
        LogTracer.e { "AppDataStore#Cash -> synchronization -> getBalance -> onFailure -> ${failure.rawValue}" }
    }

    override fun onSuccess(success: ResCashBalance) {
        AppDataStore.Cash.balance = success.balance
        callback(success.balance, false)
        LogTracer.i { "AppDataStore#Cash -> synchronization -> getBalance -> onSuccess -> ${success.rawValue}" }
    }
}
