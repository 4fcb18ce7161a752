/*
 * Builds the foreground notification for the pop control service from a PopNotificationConfig. It
 * sets the icon, title and text, low priority, no timestamp and an optional color, plus a tap
 * action from getPopPendingIntent for the given unit id.
 */
package com.zenvitec.buzzad.benefit.pop.presentation;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvitec.buzzad.benefit.pop.PopControlService;
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig;

public class DefaultPopControlService extends PopControlService {

    @Override
    public Notification buildForegroundNotification(String unitId, PopNotificationConfig config) {

        PendingIntent pendingIntent = getPopPendingIntent(unitId, this);

        NotificationCompat.Builder builder;
        // Android 8.0 (API 26) and later require a channel, so the channel is ensured before the
        // builder is tied to it; older versions get a builder with no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new NotificationCompat.Builder(this, "BuzzAdBenefitPop");
        } else {
            builder = new NotificationCompat.Builder(this, (String) null);
        }

        // small icon, title, text and content intent
        builder.setSmallIcon(config.getSmallIconResId());
        builder.setContentTitle(config.getTitle());
        builder.setContentText(config.getText());
        builder.setContentIntent(pendingIntent);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setShowWhen(false);

        // The color is set only when the config gives one, which leaves the platform default
        // otherwise.
        if (config.getColor() != null) {
            builder.setColor(config.getColor());
        }
        return builder.build();
    }
}
