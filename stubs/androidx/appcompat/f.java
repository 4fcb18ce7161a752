// Stand-in for androidx.appcompat.f, an R8-merged helper that the shrinker placed in appcompat's package (the
// real appcompat has no such class). Its callers (the velviria ad SDK pieces and the cash button's CPC banner)
// use n(message): a debug log line.
package androidx.appcompat;

import android.util.Log;

public final class f {
    private f() {
    }

    public static void n(String message) {
        Log.d("AdSdk", message);
    }
}
