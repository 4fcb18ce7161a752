/*
 * Handles a coin balance synchronization reply. On success it records the age verification flag,
 * stores the coin balance and passes it to the callback. On failure it only logs, so the callback
 * is skipped and stored values stay unchanged. Both outcomes finish by running the receivable
 * balance update flow.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class CoinSyncCallback(private val callback: (Int) -> Unit) : IEnvelopeCallback<ResCoinBalance> {
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "AppDataStore#Coin -> synchronization -> onFailure -> ${failure.serverMessage}" }
        Flower.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResCoinBalance) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        LogTracer.i { "AppDataStore#Coin -> synchronization -> onSuccess -> ${success.rawValue}" }

        AppDataStore.Coin.run {
            balance = success.coin
            // The callback receives the balance read back from the coin state after assignment.
            callback(balance)
        }
        Flower.updatedReceivableBalance()
    }

}
