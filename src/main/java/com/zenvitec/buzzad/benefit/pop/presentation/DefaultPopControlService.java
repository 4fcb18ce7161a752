package com.zenvitec.buzzad.benefit.pop.presentation;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import androidx.core.app.k;

import com.zenvitec.buzzad.benefit.pop.PopControlService;
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig;

public class DefaultPopControlService extends PopControlService {

    @Override
    public Notification buildForegroundNotification(String unitId, PopNotificationConfig config) {

        PendingIntent pendingIntent = getPopPendingIntent(unitId, this);

        k builder;
        // Android O and later require a registered channel, so the channel is created before the
        // builder is tied to its id. Older versions take none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelIfNeeded();
            builder = new k(this, "BuzzAdBenefitPop");
        } else {
            builder = new k(this, null);
        }

        // small icon, title, text and content intent
        builder.s.icon = config.getSmallIconResId();
        builder.d(config.getTitle());
        builder.c(config.getText());
        builder.g = pendingIntent;
        builder.i = Notification.PRIORITY_LOW;
        builder.j = false;

        // The color is set only when configured; a null color leaves the default.
        if (config.getColor() != null) {
            builder.o = config.getColor();
        }
        return builder.a();
    }
}
