/*
 * Keeps one shared socket status as an observable State that reads NOT_CONNECTED until a caller
 * sets it.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.enumerate.SocketStatus;
import com.dordavel.channel.plugin.android.store.state.State;

public class SocketStore {
    private static final SocketStore instance = new SocketStore();

    public final State<SocketStatus> socketState = new State<>(SocketStatus.NOT_CONNECTED);

    public static SocketStore get() {
        return instance;
    }
}
