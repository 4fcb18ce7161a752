package com.dordavel.channel.plugin.android.view.toast;

import android.view.View;

import com.dordavel.channel.plugin.android.enumerate.SocketStatus;

/**
 * The notice that the connection is lost, shown while it is.
 */
public class SocketErrorToast {
    public static void applySocketStatus(View view, SocketStatus status) {
        boolean lost = status == SocketStatus.DISCONNECTED || status == SocketStatus.ERROR || status == SocketStatus.RECONNECTING;
        view.setVisibility(lost ? View.VISIBLE : View.GONE);
    }
}
