/*
 * Runs the given callback once AppDataStore.AppPopups synchronization completes.
 */
package com.zenrovel.sdk.cashbutton.core

internal class AppStartSynchronization(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        AppDataStore.AppPopups.synchronization { callback() }
    }
}
