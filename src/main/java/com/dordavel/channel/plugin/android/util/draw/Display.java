/*
 * Reports whether the keyguard is locked, using the plugin's app context. With no context or no
 * keyguard service it answers false, so callers see the screen as unlocked.
 */
package com.dordavel.channel.plugin.android.util.draw;

import android.app.KeyguardManager;
import android.content.Context;

import com.dordavel.channel.plugin.android.ChannelIO;

public class Display {
    /** Whether the device's screen is locked. */
    public static boolean isLocked() {
        Context context = ChannelIO.getAppContext();
        if (context == null) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
