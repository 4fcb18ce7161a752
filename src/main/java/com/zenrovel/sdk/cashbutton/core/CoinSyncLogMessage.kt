/*
 * Builds a log text showing the stored coin balance and the button refresh maximum cash setting.
 * Both values are read at the moment of invocation.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CoinSyncLogMessage : Function0<String> {
    override fun invoke(): String {
        return buildString {
            append("AppDataStore#Coin -> synchronization -> return { ")
            append("coin:")
            append(AppDataStore.Coin.balance)
            append(", maximumCash: ")
            append(AppConstants.Setting.App.buttonRefresh.maximumCash)
            append(" }")
        }
    }
}
