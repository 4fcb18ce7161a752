/*
 * Builds a log line for a successful offerwall tab synchronization, embedding the response's raw
 * value when invoked.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid

internal class OfferwallTabSyncSuccessLog(private val success: ResVoid) : Function0<String> {
    override fun invoke(): String {
        return "AppDataStore#OfferwallTab -> synchronization -> onSuccess -> ${success.rawValue}"
    }
}
