// Stand-in for datatransport's runtime Logging (not on Maven Central): tagged logcat lines.
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String message, Object arg) {
        Log.d("TRuntime." + tag, String.format(message, arg));
    }

    public static void i(String tag, String message) {
        Log.i("TRuntime." + tag, message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e("TRuntime." + tag, message, e);
    }
}
