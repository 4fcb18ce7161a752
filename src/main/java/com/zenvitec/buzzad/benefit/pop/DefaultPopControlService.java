/*
 * Builds the foreground notification for the pop service from a PopNotificationConfig. On Android
 * O and later it first ensures a notification channel exists and targets the "BuzzAdBenefitPop"
 * channel. On older versions it uses the channel-less builder. Tapping the notification fires the
 * pop pending intent for the given unit id.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class DefaultPopControlService extends PopControlService {
    @Override
    public Notification buildForegroundNotification(String unitId, PopNotificationConfig popNotificationConfig) {
        PendingIntent popPendingIntent = getPopPendingIntent(unitId, this);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new NotificationCompat.Builder(this, "BuzzAdBenefitPop");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // Priority -1 is NotificationCompat.PRIORITY_LOW. The chained setters return the same
        // builder, so configuredBuilder and builder are one object.
        NotificationCompat.Builder configuredBuilder = builder.setSmallIcon(popNotificationConfig.getSmallIconResId()).setContentTitle(popNotificationConfig.getTitle()).setContentText(popNotificationConfig.getText()).setContentIntent(popPendingIntent).setPriority(-1);
        configuredBuilder.setShowWhen(false);
        // Color is optional. A null config color leaves the builder's color unset.
        if (popNotificationConfig.getColor() != null) {
            builder.setColor(popNotificationConfig.getColor().intValue());
        }
        return builder.build();
    }
}
