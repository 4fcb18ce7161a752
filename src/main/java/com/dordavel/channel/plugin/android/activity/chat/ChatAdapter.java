package com.dordavel.channel.plugin.android.activity.chat;

import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem;

/**
 * Orders the rows of a chat.
 */
public class ChatAdapter {
    /** The key a row is kept and found by. */
    public static String getItemKey(MessageItem item) {
        return item != null ? item.getPrimaryKey() : null;
    }
}
