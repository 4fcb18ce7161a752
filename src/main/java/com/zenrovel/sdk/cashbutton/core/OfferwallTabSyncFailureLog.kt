/*
 * Builds a log line for a failed offerwall tab synchronization, embedding the failure's raw value
 * when invoked.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class OfferwallTabSyncFailureLog(private val failure: EnvelopeFailure) : Function0<String> {
    override fun invoke(): String {
        return "AppDataStore#OfferwallTab -> synchronization -> onFailure -> ${failure.rawValue}"
    }
}
