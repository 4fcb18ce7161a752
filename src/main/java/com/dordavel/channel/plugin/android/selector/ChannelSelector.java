/*
 * Subscribes to the channel store for callers that need the current channel.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;

import rx.functions.Action1;

public class ChannelSelector {
    /** Calls back with each channel once one is known. */
    public static Binder bindChannel(Action1<Channel> action) {
        // Null channels are filtered out, so clearing the channel sends no call and the action
        // never sees null.
        return Binder.of(ChannelStore.get().channelState.observable().filter(channel -> channel != null), action);
    }
}
