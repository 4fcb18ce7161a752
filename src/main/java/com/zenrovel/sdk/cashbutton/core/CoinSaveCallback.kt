/*
 * Handles the reply to a coin save request. On success the returned coin balance and accumulated
 * cash are stored in shared state, the callback receives the stored balance, and the cash button
 * click flow runs. On failure the callback receives -1, a toast built from the failure is shown
 * with the given context, and the receivable balance update flow runs instead.
 */
package com.zenrovel.sdk.cashbutton.core

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

class CoinSaveCallback(
    private val callback: (Int) -> Unit,
    private val context: Context
) : IEnvelopeCallback<ResCoinBalance> {
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "AppDataStore#Coin -> requestSaveCoin -> onFailure -> ${failure.serverMessage}" }
        callback(-1)
        failure.showToast(context)
        Flower.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResCoinBalance) {
        LogTracer.i { "AppDataStore#Coin -> requestSaveCoin -> onSuccess -> ${success.rawValue}" }

        AppDataStore.Coin.run {
            balance = success.coin
            accumulatedCash = success.accumulatedCash
            // The callback reads the balance back from the coin state after it has been assigned,
            // so it gets the new coin value.
            callback(balance)
        }
        Flower.clickCashButton()
    }

}
