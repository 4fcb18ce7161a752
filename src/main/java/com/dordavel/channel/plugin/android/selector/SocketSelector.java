package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.store.SocketStore;

public class SocketSelector {
    /** True while the socket is neither connected nor on its way: nothing is going on. */
    public static boolean doNothing() {
        SocketStatus status = SocketStore.get().socketState.get();
        return status == null
                || status == SocketStatus.NOT_CONNECTED
                || status == SocketStatus.DISCONNECTED
                || status == SocketStatus.ERROR;
    }
}
