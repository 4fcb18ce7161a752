/*
 * Waits ten minutes (600000 ms, ticking every 5000 ms with no tick work) and then, unless
 * host.hasError is set, posts at most one reminder notification per 24 hours. The last post time
 * is kept in the "Main" preferences under LastNotiTimeA and is written only after a post, so that
 * gate is read and refreshed in onFinish alone. Counting begins only when start() is called on the
 * timer.
 */
package com.solnerix.crispylib

import android.app.PendingIntent
import android.content.Context
import android.os.CountDownTimer
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fennera.sdk.R
import java.util.Date
import java.util.Locale

class NotificationTimer(
    private val host: MainActivity2,
    private val pendingIntent: PendingIntent
) : CountDownTimer(600000L, 5000L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (!host.hasError) {
            val sharedPreferences = host.getActivity().getSharedPreferences("Main", Context.MODE_PRIVATE)
            val lastNotiTime = sharedPreferences.getLong("LastNotiTimeA", 0L)
            val cDate = Date()
            val diffTime = cDate.time - lastNotiTime

            // 0 means no reminder has been stored; otherwise more than 86,400,000 ms must have
            // passed, so exactly 24 hours later still does not post.
            if (lastNotiTime == 0L || diffTime > (24 * 60 * 60 * 1000)) {
                var notiMsg = host.getActivity().getString(R.string.app_name)
                // Korean text joins app_name and notimsg with no space; other languages get one
                // space between them.
                if (Locale.getDefault().language != "ko") {
                    notiMsg += " "
                }
                notiMsg += host.getActivity().getString(com.solnerix.subwaymaster.R.string.notimsg)

                val channelId = "ChannelNotification01"
                val builder = NotificationCompat.Builder(
                    host.getActivity().applicationContext,
                    channelId
                )

                builder.setSmallIcon(com.zenrovel.sdk.cashbutton.R.mipmap.ic_launcher)
                builder.setContentTitle(host.getActivity().getString(R.string.app_name))
                builder.setContentText(notiMsg)
                builder.setContentIntent(pendingIntent)
                builder.setVisibility(android.app.Notification.VISIBILITY_PRIVATE)

                // The channel is created before notify so the post has a channel to go to.
                MainActivity2.createNotificationChannel2(host)
                val notificationManager = NotificationManagerCompat.from(host.getActivity().applicationContext)
                // The fixed id 101 makes a newer reminder replace one that is still showing.
                notificationManager.notify(101, builder.build())

                val preferencesEditor = sharedPreferences.edit()
                preferencesEditor.putLong("LastNotiTimeA", cDate.time)
                preferencesEditor.apply()
            }
        }
    }
}
