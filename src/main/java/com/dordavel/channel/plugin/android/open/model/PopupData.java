package com.dordavel.channel.plugin.android.open.model;

import com.dordavel.channel.plugin.android.model.rest.Message;

/**
 * A message to show as a popup, with its chat.
 */
public class PopupData {
    private final Message message;

    public PopupData(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public String getChatId() {
        return message != null ? message.getChatId() : null;
    }
}
