package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Message;

import java.util.ArrayList;
import java.util.List;

public class MessagesRepo {
    private List<Message> messages;
    private String next;

    public List<Message> getMessages() {
        return messages != null ? messages : new ArrayList<>();
    }

    public String getNext() {
        return next;
    }

    /** Whether a message is shown in the chat: it has an id and is not deleted. */
    public static boolean isVisibleMessage(Message message) {
        return message != null && message.getId() != null && !message.isDeleted();
    }
}
