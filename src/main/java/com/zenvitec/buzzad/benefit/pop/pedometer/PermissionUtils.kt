package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system screens where the user grants the pedometer's permissions.
 */
object PermissionUtils {
    /**
     * The app's details screen in the system settings, where the physical activity (activity
     * recognition) permission is switched on. Nothing happens without a context.
     */
    @JvmStatic
    fun navigateActivityRecognitionSettings(context: Context?) {
        context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
