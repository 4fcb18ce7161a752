/*
 * Maps a notification importance to one of three channel ids and makes sure those channels exist
 * on Android 8 and later. getChannelId gives the id a notification is built for, and
 * createChannels registers the matching channels before one is posted. Both read the ids from the
 * same string resources, so they must stay in step.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.notification.R

/**
 * Notification 을 표시하기 위해 필요한 NotificationChannel 을 생성 및 업데이트하는 class
 */
internal object NotificationChannelUpdater {
    fun getChannelId(context: Context, importance: Notification.Importance): String {
        return when (importance) {
            Notification.Importance.Low -> context.getString(R.string.bz_notiplus_channel_low)
            Notification.Importance.Default -> context.getString(R.string.bz_notiplus_channel_default)
            Notification.Importance.High -> context.getString(R.string.bz_notiplus_channel_high)
            else -> context.getString(R.string.bz_notiplus_channel_default)
        }
    }

    /**
     * Below Android 8 nothing is created, since notification channels do not exist there.
     */
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High
            val highChannelId = context.getString(R.string.bz_notiplus_channel_high)
            val highChannelName = context.getString(R.string.bz_notiplus_channel_name_high)
            createChannel(context, highChannelId, highChannelName, NotificationManager.IMPORTANCE_HIGH)

            // Default
            val defaultChannelId = context.getString(R.string.bz_notiplus_channel_default)
            val defaultChannelName = context.getString(R.string.bz_notiplus_channel_name_default)
            createChannel(context, defaultChannelId, defaultChannelName, NotificationManager.IMPORTANCE_DEFAULT)

            // Low
            val lowChannelId = context.getString(R.string.bz_notiplus_channel_low)
            val lowChannelName = context.getString(R.string.bz_notiplus_channel_name_low)
            createChannel(context, lowChannelId, lowChannelName, NotificationManager.IMPORTANCE_LOW)
        }
    }

    private fun createChannel(context: Context, channelId: String, channelName: String, importance: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // An existing channel is left alone, so a changed name or importance in resources does
            // not reach devices that already created it.
            if (notificationManager?.getNotificationChannel(channelId) == null) { // check exist channel
                val defaultChannel = NotificationChannel(channelId, channelName, importance)
                // Every channel created here hides its badge on the app icon.
                defaultChannel.setShowBadge(false)
                notificationManager?.createNotificationChannel(defaultChannel)
            }
        }
    }
}
