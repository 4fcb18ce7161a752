/*
 * Registers the push worker again when the device finishes booting or this app is updated, but
 * only when a push config exists and a context was given.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.lib.BuzzLog

internal class PushRestartReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action ||
            Intent.ACTION_MY_PACKAGE_REPLACED == intent?.action
        ) {
            try {
                BuzzLog.d("PushRestartReceiver", "restart event received: ${intent?.action}")
                if ((BuzzAdBenefitBase.getInstance()).config.pushConfig != null && context != null) {
                    BuzzAdPush.getInstance().registerWorkerIfNeeded(context)
                }
            } catch (e: IllegalStateException) {
                BuzzLog.e("PushRestartReceiver", e)
            }
        }
    }

    companion object
}
