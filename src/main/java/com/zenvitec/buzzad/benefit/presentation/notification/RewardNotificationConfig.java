/*
 * Carries the icon, notification id, importance and extra values for a reward notification. It is
 * Serializable so BuzzAdPush.showRewardNotification can put it into a broadcast intent. A Builder
 * starts from defaults, and build passes its fields to the constructor.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.core.models.Notification;
import com.zenvitec.buzzad.benefit.notification.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RewardNotificationConfig implements Serializable {
    private static final String TAG = RewardNotificationConfig.class.getSimpleName();
    /**
     * Kept fixed so serialized instances stay compatible as long as it is unchanged.
     */
    private static final long serialVersionUID = 1;
    private final Map<String, Serializable> extra;
    private final int iconResourceId;
    private Notification.Importance importance;
    private int notificationId;

    public static class Builder {
        /**
         * build hands this exact map to the config without copying it, so extras added to the
         * builder later also appear in configs already built from it.
         */
        public final Map<String, Serializable> extra = new HashMap();
        /**
         * These defaults apply to any field the caller does not set, such as the coin icon and Low
         * importance.
         */
        public int iconResourceId = R.drawable.benefit_notiplus_icon_point_coin;
        public Notification.Importance importance = Notification.Importance.Low;
        public int notificationId = 987654322;

        public RewardNotificationConfig build() {
            return new RewardNotificationConfig(this.iconResourceId, this.extra, this.notificationId, this.importance);
        }

        public Builder iconResourceId(int iconResourceId) {
            this.iconResourceId = iconResourceId;
            return this;
        }

        public Builder importance(Notification.Importance importance) {
            this.importance = importance;
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder putExtra(String key, Serializable serializable) {
            this.extra.put(key, serializable);
            return this;
        }
    }

    public RewardNotificationConfig(int iconResourceId, Map<String, Serializable> extra, int notificationId, Notification.Importance importance) {
        this.iconResourceId = iconResourceId;
        this.extra = extra;
        this.notificationId = notificationId;
        this.importance = importance;
    }

    public Map<String, Serializable> getExtra() {
        return this.extra;
    }

    public int getIconResourceId() {
        return this.iconResourceId;
    }

    public Notification.Importance getImportance() {
        return this.importance;
    }

    public int getNotificationId() {
        return this.notificationId;
    }
}
