/*
 * Immutable settings for the Pop service notification, assembled through the nested Builder, which
 * starts from app-wide defaults and lets each setter override one value. PopControlService reads
 * the result to build and post its foreground notification.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PopNotificationConfig {
    /**
     * Also used by PopControlService for its blank foreground notification, so a config left at
     * the default shares that ID.
     */
    public final static int DEFAULT_NOTIFICATION_ID = 5000;

    public final String title;
    public final String text;
    public final int smallIconResId;
    /**
     * Null when no color was chosen.
     */
    public final Integer color;
    public final int notificationId;

    public static class Builder {
        /**
         * The application context, used to resolve resource IDs passed to the later setters.
         */
        public final Context context;
        public int smallIconResId;
        public String title;
        public String text;
        public Integer color = null;
        public int notificationId = DEFAULT_NOTIFICATION_ID;

        /**
         * Defaults come from the application's icon and two string resources, resolved when the
         * builder is created.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
            this.smallIconResId = context.getApplicationInfo().icon;
            this.title = context.getString(R.string.bz_pop_notification_config_title);
            this.text = context.getString(R.string.bz_pop_notification_config_text);
        }

        public PopNotificationConfig build() {
            return new PopNotificationConfig(smallIconResId, title, text, color, notificationId);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string immediately, so a later title call overrides it and vice versa; the
         * last setter wins.
         */
        public Builder titleResId(int titleResId) {
            this.title = context.getString(titleResId);
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textResId(int textResId) {
            this.text = context.getString(textResId);
            return this;
        }

        public Builder smallIconResId(int smallIcon) {
            this.smallIconResId = smallIcon;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Converts the resource to a color int through ContextCompat, so the stored value has the
         * same form as color(int) stores.
         */
        public Builder colorResId(int colorResId) {
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }
    }

    public PopNotificationConfig(int smallIconResId, String title, String text, Integer color, int notificationId) {
        this.smallIconResId = smallIconResId;
        this.title = title;
        this.text = text;
        this.color = color;
        this.notificationId = notificationId;
    }

    public Integer getColor() {
        return color;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getSmallIconResId() {
        return smallIconResId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
