/*
 * Builds and shows the push notification that opens the feed, then records a notify event. update
 * first creates the channels. buildNotification then packs the push config into a broadcast intent
 * for PushNotificationReceiver and picks a channel and priority from the configured importance.
 * update posts the result under the config's notification id. The test-visible helpers let the
 * builder, the icon choice and the manager lookup be checked or replaced one at a time.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.core.models.Notification.Importance
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker
import com.zenvitec.buzzresource.toBitmap
import com.zenvitec.lib.BuzzLog

class DefaultNotificationUpdater : NotificationUpdater {
    val TAG: String = "DefaultNotificationUpdater"

    @VisibleForTesting
    internal fun buildNotification(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        config: PushConfig
    ): Notification {
        val intent = Intent(context, PushNotificationReceiver::class.java)
        val extra = config.extra
        // The entry point travels inside a nested bundle under EXTRA_BUNDLE, not as a top-level
        // extra.
        val extras = Bundle().apply {
            putParcelable(PushNotificationReceiver.EXTRA_ENTRY_POINT, EntryPoint(EntryPoint.Type.PUSH))
        }

        intent.action = PushNotificationReceiver.ACTION_OPEN_FEED
        intent.putExtra(PushNotificationReceiver.EXTRA_NOTIFICATION_ID, config.notificationId)
        intent.putExtra(PushNotificationReceiver.EXTRA_FEED_UNIT_ID, config.unitId)
        intent.putExtra(PushNotificationReceiver.EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY, config.openFeedFromLaunchActivity)
        intent.putExtra(PushNotificationReceiver.EXTRA_BUNDLE, extras)
        // Each extra entry becomes its own intent extra after the fixed ones, so a key equal to
        // one of those constants overwrites it.
        extra?.let {
            for (key in it.keys) {
                intent.putExtra(key, it[key])
            }
        }

        // FLAG_CANCEL_CURRENT replaces any earlier matching pending intent so the new extras are
        // delivered; FLAG_IMMUTABLE stops the holder from changing the intent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = NotificationChannelUpdater.getChannelId(context, config.importance)
        // Priority mirrors the channel importance and governs devices before Android 8, which have
        // no channels.
        @Suppress("WrongConstant") val priority = when (config.importance) {
            Importance.Default -> NotificationCompat.PRIORITY_DEFAULT
            Importance.Low -> NotificationCompat.PRIORITY_LOW
            Importance.High -> NotificationCompat.PRIORITY_HIGH
        }
        // The theme's reward icon serves as the large icon only when largeIconBitmap is null.
        val largeIcon = ContextCompat.getDrawable(context, BuzzAdTheme.getGlobalTheme().rewardIcon)?.toBitmap()
        return NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(getIconResourceId(config))
            setLargeIcon(largeIconBitmap ?: largeIcon)
            setContentTitle(pushNotificationModel.title)
            setContentText(pushNotificationModel.description)
            this.priority = priority
            setAutoCancel(true)
            setContentIntent(pendingIntent)
        }.build()
    }

    @VisibleForTesting
    internal fun getIconResourceId(config: PushConfig): Int {
        // A resource id of zero or below means none was configured, so the bundled alarm clock
        // icon is used instead.
        return if (config.iconResourceId > 0) {
            config.iconResourceId
        } else {
            R.drawable.benefit_notiplus_icon_alarm_clock
        }
    }

    override fun update(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        pushConfig: PushConfig
    ) {
        BuzzLog.d(TAG, "BuzzAdPush update")
        // Channels must exist before posting on Android 8 and later; any channel that already
        // exists is skipped.
        NotificationChannelUpdater.createChannels(context)
        val notificationManager = getNotificationManagerCompat(context)
        val notification = buildNotification(
            context = context,
            pushNotificationModel = pushNotificationModel,
            largeIconBitmap = largeIconBitmap,
            config = pushConfig
        )
        notificationManager.notify(pushConfig.notificationId, notification)
        PushEventTracker().trackEvent(
            PushEventTracker.EventType.PUSH_NOTIFY,
            PushEventTracker.EventName.FEED_ENTRY
        )
    }

    @VisibleForTesting
    internal fun getNotificationManagerCompat(context: Context): NotificationManagerCompat {
        return NotificationManagerCompat.from(context)
    }
}
