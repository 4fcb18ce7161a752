package com.zenrovel.sdk.cashbutton.core

/**
 * This is a no-op callback for callers that need no follow-up after the PopPopBox sync.
 */
internal object PopPopBoxSyncNoop : () -> Unit {
    override fun invoke() {
    }
}
