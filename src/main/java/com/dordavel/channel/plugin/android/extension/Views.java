package com.dordavel.channel.plugin.android.extension;

import android.os.Build;
import android.view.View;

public class Views {
    public static void setVisibility(View view, boolean visible) {
        setVisibility(view, visible, View.GONE);
    }

    /** Shows the view, or hides it the given way (GONE or INVISIBLE). */
    public static void setVisibility(View view, boolean visible, int hiddenVisibility) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : hiddenVisibility);
        }
    }

    /** Whether content can be laid out under the status bar (Lollipop and up). */
    public static boolean isFullscreenSupporting() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
