/*
 * Callbacks from the chat input for the attachment button and for sending typed text.
 */
package com.dordavel.channel.plugin.android.activity.chat.listener;

public interface MessageActionListener {
    void onAttachmentButtonClick();

    void onSendClick(String text);
}
