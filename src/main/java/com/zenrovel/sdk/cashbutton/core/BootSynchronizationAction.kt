/*
 * When invoked, logs the boot synchronization message at info level.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal object BootSynchronizationAction : () -> Unit {
    override fun invoke() {
        LogTracer.i { BootSynchronizationMessage() }
    }
}
