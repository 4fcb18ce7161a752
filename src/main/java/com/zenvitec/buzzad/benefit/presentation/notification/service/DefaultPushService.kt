/*
 * Concrete push service whose foreground notification is a low-priority, badge-free entry in its
 * own channel. The title and text come from string resources. Tapping it sends the feed broadcast
 * built by PushService.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zenvitec.buzzad.benefit.notification.R

class DefaultPushService : PushService() {
    override fun buildForegroundNotification(context: Context): Notification {
        // Notification channels exist only from Android O. On earlier versions the channel id
        // passed to the builder below is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)

            channel.setShowBadge(false)

            // Creating a channel that already exists does not reset the importance the user chose,
            // so calling this on every start is harmless.
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        // The small icon is the host app's launcher icon.
        builder.setSmallIcon(context.applicationInfo.icon)
        builder.setContentTitle(context.getText(R.string.bzv_push_default_service_title))
        builder.setContentText(context.getText(R.string.bzv_push_default_service_text))
        // This throws IllegalStateException when no feed unit is configured, so the service cannot
        // start without one.
        builder.setContentIntent(getFeedPendingIntent(false))
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        builder.setShowWhen(false)
        return builder.build()
    }

    companion object {
        /**
         * This value is both the channel id and its user-visible name.
         */
        private const val CHANNEL_ID = "PushService"
    }
}
