/*
 * Waits for a session-ready broadcast and then starts the pop remote configuration. `register`
 * hands the private receiver to `SessionReadyBroadcastManager`. When the broadcast arrives,
 * `onReceive` calls `initPopRemoteConfig` and then unregisters itself. `initPopRemoteConfig` reads
 * the auth token from the shared core and passes it, with the core app id and this object's
 * `unitId`, to the `PopRemoteConfig` singleton.
 */
package com.zenvitec.buzzad.benefit.pop.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager
import com.zenvitec.lib.BuzzLog

class BuzzAdPopSessionReadyReceiver(
    val context: Context,
    val unitId: String,
    val userProfile: UserProfile,
) {
    val TAG = "PopSessionReadyReceiver"

    fun register() {
        SessionReadyBroadcastManager().registerSessionReadyBroadcastReceiver(
            context,
            sessionReadyReceiver,
            userProfile,
        )
    }

    private val sessionReadyReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                BuzzLog.d(TAG, "Session is Ready. initPopRemoteConfig.")
                initPopRemoteConfig()
                // Unregistering inside `onReceive` makes the receiver fire once per registration,
                // so later session-ready broadcasts do not re-run the init; `register` must be
                // called again to listen anew.
                SessionReadyBroadcastManager().unregisterSessionReadyBroadcastReceiver(context, this)
            }
        }

    private fun initPopRemoteConfig() {
        val authManager = BuzzAdBenefitBase.getInstance().core.authManager
        // With no token yet, only an error is logged and the remote config stays uninitialised;
        // nothing here retries.
        authManager.authToken?.let {
            BuzzLog.d(
                TAG,
                "initPopRemoteConfig: session is ready. Updating popRemoteConfig requested."
            )
            PopRemoteConfig.getInstance().init(
                context = context,
                appId = BuzzAdBenefitBase.getInstance().core.appId,
                unitId = unitId,
                token = it
            )
        } ?: run {
            BuzzLog.e(TAG, "Session is not ready.")
        }
    }
}
