// Stand-in for io.mattcarroll.hover.overlay.OverlayPermission of the Hover library
// (io.mattcarroll.hover, not served by Maven Central): only the members the pop SDK calls.
package io.mattcarroll.hover.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks and requests the "draw over other apps" permission.
 */
public class OverlayPermission {

    /** Below API 23 the permission is granted at install. */
    public static boolean hasRuntimePermissionToDrawOverlay(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /** The system settings screen where the user grants the permission to this app. */
    public static Intent createIntentToRequestOverlayPermission(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
    }
}
