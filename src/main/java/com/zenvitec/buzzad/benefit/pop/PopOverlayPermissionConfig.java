/*
 * Holds the overlay-permission dialog settings in final fields that can be set only through the
 * nested Builder, because the constructor is private. The Builder starts with this module's own
 * title, message and allow-permission strings, request code 0, and no intent or listeners. Each
 * Builder setter returns the Builder so calls chain, and build() copies every value into a new
 * config. Each getter returns the same value as its public field.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Intent;

import androidx.annotation.StringRes;

/**
 * What the overlay permission dialog says and does: the pop's name and the texts (string
 * resources), the settings screen it opens with its request code, and the callbacks for cancel
 * and continue.
 */
public class PopOverlayPermissionConfig {

    /**
     * Set through Builder.setOnCancelListener; the config's field stays null if the Builder was
     * never given one.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Set through Builder.setOnContinueListener; the field stays null when no listener was set.
     */
    public interface OnContinueListener {
        void onContinue();
    }

    /**
     * The only value the Builder requires: it comes from the Builder's constructor and has no
     * default or setter.
     */
    @StringRes
    public final int popName;
    @StringRes
    public final int title;
    /** A format string: it receives the pop name first and the app name second. */
    @StringRes
    public final int message;
    @StringRes
    public final int messageAllowPermission;
    /**
     * Stays 0 unless Builder.requestCode is called.
     */
    public final int requestCode;
    /**
     * Null unless Builder.settingsIntent was called; the config keeps the reference it was handed.
     */
    public final Intent settingsIntent;
    public final OnCancelListener onCancelListener;
    public final OnContinueListener onContinueListener;

    /**
     * Reads every Builder field once, so changing the Builder after build() leaves this config as
     * it was.
     */
    private PopOverlayPermissionConfig(Builder builder) {
        this.popName = builder.popName;
        this.title = builder.title;
        this.message = builder.message;
        this.messageAllowPermission = builder.messageAllowPermission;
        this.requestCode = builder.requestCode;
        this.settingsIntent = builder.settingsIntent;
        this.onCancelListener = builder.onCancelListener;
        this.onContinueListener = builder.onContinueListener;
    }

    public int getPopName() {
        return popName;
    }

    public int getTitle() {
        return title;
    }

    public int getMessage() {
        return message;
    }

    public int getMessageAllowPermission() {
        return messageAllowPermission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getSettingsIntent() {
        return settingsIntent;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public OnContinueListener getOnContinueListener() {
        return onContinueListener;
    }

    public static class Builder {
        private final int popName;
        /**
         * Title, message and allow-permission text start at this module's strings and change only
         * through their setters.
         */
        private int title = R.string.bz_pop_permission_dialog_title;
        private int message = R.string.bz_pop_permission_dialog_message;
        private int messageAllowPermission = R.string.bz_pop_permission_dialog_allow_permission;
        private int requestCode = 0;
        private Intent settingsIntent;
        private OnCancelListener onCancelListener;
        private OnContinueListener onContinueListener;

        public Builder(@StringRes int popName) {
            this.popName = popName;
        }

        public Builder title(@StringRes int title) {
            this.title = title;
            return this;
        }

        public Builder message(@StringRes int message) {
            this.message = message;
            return this;
        }

        public Builder messageAllowPermission(@StringRes int messageAllowPermission) {
            this.messageAllowPermission = messageAllowPermission;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder settingsIntent(Intent settingsIntent) {
            this.settingsIntent = settingsIntent;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnContinueListener(OnContinueListener onContinueListener) {
            this.onContinueListener = onContinueListener;
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current values, so one Builder can build
         * several configs.
         */
        public PopOverlayPermissionConfig build() {
            return new PopOverlayPermissionConfig(this);
        }
    }
}
