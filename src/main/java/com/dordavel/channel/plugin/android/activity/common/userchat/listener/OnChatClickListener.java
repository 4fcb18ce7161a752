/*
 * Receives taps and long presses on one row of a chat list.
 */
package com.dordavel.channel.plugin.android.activity.common.userchat.listener;

import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem;

public interface OnChatClickListener {
    void onChatItemClick(ChatItem chatItem);

    void onChatItemLongClick(ChatItem chatItem);
}
