/*
 * Reads and writes the plugin's device settings in one private preferences file: the translate
 * option, pop-up alarms and the push token.
 */
package com.dordavel.channel.plugin.android.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin's settings kept on the device.
 */
public class PrefSupervisor {
    private static final String PREF_NAME = "ch_plugin_preferences";
    private static final String KEY_TRANSLATE = "translate_option";
    private static final String KEY_POPUP_ALARM = "popup_alarm";
    private static final String KEY_PUSH_TOKEN = "push_token";

    /**
     * Opened on each call from the given context; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setTranslateOption(Context context, boolean enabled) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        prefs(context).edit().putBoolean(KEY_TRANSLATE, enabled).apply();
    }

    public static boolean getTranslateOption(Context context) {
        // Translation counts as on until it is first turned off.
        return prefs(context).getBoolean(KEY_TRANSLATE, true);
    }

    public static void setPopupAlarm(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_POPUP_ALARM, enabled).apply();
    }

    public static boolean isEnabledPopupAlarm(Context context) {
        // Same default: pop-up alarms stay on until set off.
        return prefs(context).getBoolean(KEY_POPUP_ALARM, true);
    }

    public static void setPushToken(Context context, String token) {
        prefs(context).edit().putString(KEY_PUSH_TOKEN, token).apply();
    }

    public static String getPushToken(Context context) {
        // Null until a token has been stored.
        return prefs(context).getString(KEY_PUSH_TOKEN, null);
    }
}
