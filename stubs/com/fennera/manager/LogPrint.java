// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the SDK's debug log.
package com.fennera.manager;

import android.util.Log;

public final class LogPrint {
    private LogPrint() {}

    public static void d(String message) {
        Log.d("FenneraSDK", message);
    }
}
