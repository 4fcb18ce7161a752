package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.model.rest.Message;

/**
 * A message of the chat: one sent by the server, or one the user is sending (with its request id
 * until the server takes it, and whether sending failed).
 */
public class ChatMessageItem implements MessageItem {
    private final String requestId;
    private final String text;
    private Message message;
    private boolean failed;

    public ChatMessageItem(Message message) {
        this.requestId = message.getId();
        this.text = message.getPlainText();
        this.message = message;
    }

    public ChatMessageItem(String requestId, String text) {
        this.requestId = requestId;
        this.text = text;
    }

    @Override
    public String getPrimaryKey() {
        return message != null ? message.getId() : requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getText() {
        return message != null ? message.getPlainText() : text;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
        this.failed = false;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }
}
