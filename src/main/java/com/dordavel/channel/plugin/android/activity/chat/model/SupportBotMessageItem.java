package com.dordavel.channel.plugin.android.activity.chat.model;

import com.dordavel.channel.plugin.android.model.rest.SupportBotButton;

/**
 * The user's pick of a support bot button, sent as a message.
 */
public class SupportBotMessageItem extends ChatMessageItem {
    private final SupportBotButton button;

    public SupportBotMessageItem(String requestId, SupportBotButton button) {
        super(requestId, button.getText());
        this.button = button;
    }

    public SupportBotButton getButton() {
        return button;
    }
}
