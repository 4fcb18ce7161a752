// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the SDK instance of the app, made on first use; it keeps the application context.
package com.fennera.sdk;

import android.content.Context;

public final class FenneraSDK {
    private static FenneraSDK instance;

    public final Context appContext;

    private FenneraSDK(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized FenneraSDK get(Context context) {
        if (instance == null) {
            instance = new FenneraSDK(context.getApplicationContext());
        }
        return instance;
    }
}
