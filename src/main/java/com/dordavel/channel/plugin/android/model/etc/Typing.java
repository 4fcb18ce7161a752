package com.dordavel.channel.plugin.android.model.etc;

import com.dordavel.channel.plugin.android.model.entity.Entity;

/**
 * Someone typing in a chat.
 */
public class Typing implements Entity {
    private static final String MY_TYPING_ID = "me";

    private final String id;
    private final String chatId;

    public Typing(String id, String chatId) {
        this.id = id;
        this.chatId = chatId;
    }

    /** The mark of the user's own typing; there is one, whatever the chat. */
    public static Typing dummy() {
        return new Typing(MY_TYPING_ID, null);
    }

    @Override
    public String getId() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }
}
