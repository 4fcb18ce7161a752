/*
 * Holds the current channel in one eagerly created, process-wide instance that selectors read and
 * observe.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.store.state.State;

public class ChannelStore {
    private static final ChannelStore instance = new ChannelStore();

    public final State<Channel> channelState = new State<>();

    public static ChannelStore get() {
        return instance;
    }
}
