/*
 * Lets the row of an uploading attachment ask for that item's upload to be cancelled.
 */
package com.dordavel.channel.plugin.android.activity.chat.listener.viewholder;

import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem;

public interface OnAttachmentUploadContentActionListener {
    void onCancelUploadClick(ChatMessageItem item);
}
