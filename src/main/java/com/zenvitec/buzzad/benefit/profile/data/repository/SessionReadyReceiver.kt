/*
 * A broadcast receiver that ends the wait started by ProfileRepositoryImpl. On the first
 * session-ready broadcast it unregisters itself and completes the Maybe without a value.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager
import io.reactivex.MaybeEmitter

internal class SessionReadyReceiver(
    private val sessionReadyBroadcastManager: SessionReadyBroadcastManager,
    private val repository: ProfileRepositoryImpl,
    private val emitter: MaybeEmitter<ProfileRepository.Error>,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        // It unregisters with the repository's context, the same one it was registered with,
        // rather than the callback's context.
        sessionReadyBroadcastManager.unregisterSessionReadyBroadcastReceiver(
            repository.context,
            this
        )
        emitter.onComplete()
    }
}
