/*
 * Looks up plugin texts by key through the app's string resources and falls back to the key itself
 * when there is no context or no resource. The language comes from the settings store unless a
 * caller passes one in. The colour lookup gives 0 without a context.
 */
package com.dordavel.channel.plugin.android.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.SettingsStore;

/**
 * Plugin texts by key ("ch.settings.changing_message" is the string resource
 * ch_settings_changing_message; other keys get the prefix "ch_"), in the plugin's language.
 */
public class ResUtils {

    /**
     * Dots and dashes both become underscores. "chat.new-message" gives "ch_chat_new_message",
     * while "ch.unknown" already has its prefix and gives "ch_unknown".
     */
    public static String resourceName(String key) {
        String name = key.replace('.', '_').replace('-', '_');
        return key.startsWith("ch.") ? name : "ch_" + name;
    }

    public static String getString(String key) {
        Context context = ChannelIO.getAppContext();
        // Without an app context, the raw key is shown in place of a text.
        return context != null ? getString(context, key) : key;
    }

    public static String getString(Context context, String key) {
        return getString(context, SettingsStore.get().language.get(), key);
    }

    /** The text in the given language; the key itself when there is no such text. */
    public static String getString(Context context, Language language, String key) {
        if (context == null || key == null) {
            return key;
        }
        // getIdentifier gives 0 when the app's package has no string resource of that name, so a
        // missing key comes back as the key text.
        int id = context.getResources().getIdentifier(resourceName(key), "string", context.getPackageName());
        if (id == 0) {
            return key;
        }
        // A null language falls back to the context's own locale.
        if (language == null) {
            return context.getString(id);
        }
        // The configuration is copied, so the app's own resources keep their locale. Only the
        // short-lived context made from the copy uses the requested one.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(language.getLocale());
        return context.createConfigurationContext(configuration).getString(id);
    }

    public static String getUnknown() {
        return getString("ch.unknown");
    }

    public static int getColor(int colorRes) {
        Context context = ChannelIO.getAppContext();
        // Without an app context this returns 0 instead of throwing.
        return context != null ? ContextCompat.getColor(context, colorRes) : 0;
    }
}
