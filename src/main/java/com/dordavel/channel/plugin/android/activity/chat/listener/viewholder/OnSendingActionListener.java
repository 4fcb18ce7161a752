/*
 * Asks for a message item to be sent again; the sending row calls it only for failed items.
 */
package com.dordavel.channel.plugin.android.activity.chat.listener.viewholder;

import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem;

public interface OnSendingActionListener {
    void onResendClick(ChatMessageItem item);
}
