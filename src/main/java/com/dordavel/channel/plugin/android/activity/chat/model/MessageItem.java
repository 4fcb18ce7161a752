package com.dordavel.channel.plugin.android.activity.chat.model;

/**
 * One row of a chat's message list, kept in order by its key.
 */
public interface MessageItem {
    String getPrimaryKey();
}
