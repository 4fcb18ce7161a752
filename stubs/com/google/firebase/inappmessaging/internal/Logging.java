// Stand-in for com.google.firebase.inappmessaging.internal.Logging of Firebase In-App Messaging
// (not served by Maven Central): only the members the code calls.
package com.google.firebase.inappmessaging.internal;

import android.util.Log;

/**
 * The in-app messaging SDK's log helpers, under the tag "FIAM.Headless".
 */
public class Logging {
    private static final String TAG = "FIAM.Headless";

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    public static void logi(String message) {
        Log.i(TAG, message);
    }

    public static void logw(String message) {
        Log.w(TAG, message);
    }

    public static void loge(String message) {
        Log.e(TAG, message);
    }
}
