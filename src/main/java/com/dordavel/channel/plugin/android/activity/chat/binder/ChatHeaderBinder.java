/*
 * Subscribes to channel changes through the channel selector and passes each non-null channel to
 * the caller's action, and unbind releases that inner subscription before the base unbind runs.
 */
package com.dordavel.channel.plugin.android.activity.chat.binder;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.selector.ChannelSelector;
import com.dordavel.channel.plugin.android.store.binder.Binder;

import rx.functions.Action1;

/**
 * Keeps a chat's header up to date with the channel.
 */
public class ChatHeaderBinder extends Binder {
    private Binder channelBinder;

    public ChatHeaderBinder bind(Action1<Channel> action) {
        channelBinder = ChannelSelector.bindChannel(channel -> onChannelChange(this, action, channel));
        return this;
    }

    @Override
    public void unbind() {
        // Setting the field to null after unbinding means a second unbind call skips the inner
        // binder.
        if (channelBinder != null) {
            channelBinder.unbind();
            channelBinder = null;
        }
        super.unbind();
    }

    /**
     * A null action or a null channel is dropped, so the action only ever sees a real channel.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onChannelChange(ChatHeaderBinder binder, Action1 action, Channel channel) {
        if (action != null && channel != null) {
            action.call(channel);
        }
    }
}
