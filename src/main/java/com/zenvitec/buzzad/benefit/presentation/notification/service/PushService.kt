/*
 * Base foreground service for push. On each start command it promotes itself to the foreground
 * with a notification supplied by the subclass. It also builds the broadcast PendingIntent that
 * opens the feed through PushNotificationReceiver. Binding is not supported.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver
import com.zenvitec.lib.BuzzLog

abstract class PushService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        BuzzLog.d(TAG, "onStartCommand() flags = $flags, startId = $startId")
        // startForeground runs on every start command. The id is fixed, so repeated starts replace
        // the same notification rather than adding new ones.
        startForeground(NOTIFICATION_ID, buildForegroundNotification(applicationContext))
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY
    }

    /**
     * Builds a broadcast that tells PushNotificationReceiver to open the feed. The broadcast
     * carries the feed unit id, the launch-activity flag and a bundle whose entry point is
     * PUSH_SERVICE_NOTI.
     */
    fun getFeedPendingIntent(openFeedFromLaunchActivity: Boolean): PendingIntent {
        // Both a missing unit config and any failure while reading the config surface as the same
        // IllegalStateException.
        val unitId: String? = try {
            BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)?.unitId
                    ?: throw NullPointerException()
        } catch (throwable: Throwable) {
            throw IllegalStateException("Can't find feed unit id.")
        }
        val bundle = Bundle()
        bundle.putParcelable(PushNotificationReceiver.EXTRA_ENTRY_POINT, EntryPoint(EntryPoint.Type.PUSH_SERVICE_NOTI))
        val intent = Intent(this, PushNotificationReceiver::class.java)
        intent.action = PushNotificationReceiver.ACTION_OPEN_FEED_FROM_SERVICE
        intent.putExtra(PushNotificationReceiver.EXTRA_FEED_UNIT_ID, unitId)
        intent.putExtra(PushNotificationReceiver.EXTRA_OPEN_FEED_FROM_LAUNCH_ACTIVITY, openFeedFromLaunchActivity)
        intent.putExtra(PushNotificationReceiver.EXTRA_BUNDLE, bundle)
        // Request code 0 plus FLAG_UPDATE_CURRENT means that a matching existing PendingIntent is
        // reused with its extras overwritten, so the latest openFeedFromLaunchActivity value wins.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    abstract fun buildForegroundNotification(context: Context): Notification

    companion object {
        private const val TAG = "PushService"
        private const val NOTIFICATION_ID = 125131
    }
}
