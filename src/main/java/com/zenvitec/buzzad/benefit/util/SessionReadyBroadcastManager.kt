package com.zenvitec.buzzad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * Lets callers wait for the session of a user profile. The auth manager broadcasts
 * [ACTION_SESSION_READY] locally each time the server issues a session.
 */
class SessionReadyBroadcastManager {

    fun registerSessionReadyBroadcastReceiver(context: Context, receiver: BroadcastReceiver, userProfile: UserProfile?) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(ACTION_SESSION_READY))
        if (userProfile != null && !userProfile.sessionKey.isNullOrEmpty()) {
            receiver.onReceive(context, Intent(ACTION_SESSION_READY))
        }
    }

    fun unregisterSessionReadyBroadcastReceiver(context: Context, receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    companion object {
        const val ACTION_SESSION_READY = "com.zenvitec.buzzad.benefit.core.auth.SESSION_READY_INTENT_FILTER"
    }
}
