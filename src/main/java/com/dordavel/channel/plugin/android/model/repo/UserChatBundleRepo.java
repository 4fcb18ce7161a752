/*
 * Response of getUserChat in ChannelService: one chat together with its messages.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with its messages.
 */
public class UserChatBundleRepo {
    private UserChat userChat;
    private List<Message> messages;

    public UserChat getUserChat() {
        return userChat;
    }

    /**
     * Returns a new empty list per call when the field is null, so callers can iterate without a
     * null check.
     */
    public List<Message> getMessages() {
        return messages != null ? messages : new ArrayList<>();
    }
}
