package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

/**
 * The user's read state in one chat: how many messages are unread.
 */
public class Session implements Entity {
    private String id;
    private String chatId;
    private Integer alert;

    @Override
    public String getId() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }

    public int getAlert() {
        return alert != null ? alert : 0;
    }
}
