package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry

/**
 * Posts (or replaces) the scheduled reward notification for one push config entry.
 */
interface NotificationUpdater {
    fun update(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        pushConfig: PushConfig,
    )
}
