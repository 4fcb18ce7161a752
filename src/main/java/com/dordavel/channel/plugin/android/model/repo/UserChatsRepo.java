/*
 * Response of getUserChats in ChannelService, holding three separate lists. Nothing here links a
 * message or session to its chat; Message and Session each carry a chatId for that.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's chats, with the last message and the read state of each.
 */
public class UserChatsRepo {
    private List<UserChat> userChats;
    private List<Message> messages;
    private List<Session> sessions;

    /**
     * Each getter here returns a new empty list when its field is null, so none of them returns
     * null.
     */
    public List<UserChat> getUserChats() {
        return userChats != null ? userChats : new ArrayList<>();
    }

    public List<Message> getMessages() {
        return messages != null ? messages : new ArrayList<>();
    }

    public List<Session> getSessions() {
        return sessions != null ? sessions : new ArrayList<>();
    }
}
