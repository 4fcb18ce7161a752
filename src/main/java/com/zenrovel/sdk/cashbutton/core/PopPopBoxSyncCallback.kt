package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUser
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class PopPopBoxSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResPopPopBoxUser> {
    /**
     * The callback still runs on failure, and the stored PopPopBox flags are left unchanged.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
        LogTracer.e {"AppDataStore#PopPopBox -> synchronization -> getPopPopBoxUser -> onFailure -> ${failure.rawValue}"}
    }

    override fun onSuccess(success: ResPopPopBoxUser) {
        LogTracer.e {"AppDataStore --> PopPopBox --> synchronization --> ${success.isAvailable}"}
        // The flags are copied before the callback runs, so the callback reads the server values.
        AppDataStore.PopPopBox.apply {
            isAvailable = success.isAvailable
            isFirst = success.isFirst
            showInterstitial = success.showInterstitial
        }
        // The response also updates the account-wide age verification flag.
        AppConstants.Account.needAgeVerification = success.needAgeVerification

        this.callback()
        // setTimeChecker runs after the callback.
        AppDataStore.PopPopBox.setTimeChecker()
        LogTracer.i {"AppDataStore#PopPopBox -> synchronization -> getPopPopBoxUser -> onSuccess -> ${success.rawValue}"}
    }
}
