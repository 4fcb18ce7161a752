// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the SDK's preferences (one file); missing text reads "", missing flags false, missing times 0.
package com.fennera.manager;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpManager {
    private static final String FILE = "fennera_sdk";
    private static final String DIM_AMOUNT = "Key.DIM_AMOUNT";

    private SpManager() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void setLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context) {
        return prefs(context).getFloat(DIM_AMOUNT, -1f);
    }
}
