/*
 * Supplies the fixed info text that BootSynchronizationAction logs at boot.
 */
package com.zenrovel.sdk.cashbutton.core

internal object BootSynchronizationMessage : () -> String {
    override fun invoke(): String {
        return "AppDataStore -> bootSynchronization -> AppSettings.synchronization{}"
    }
}
