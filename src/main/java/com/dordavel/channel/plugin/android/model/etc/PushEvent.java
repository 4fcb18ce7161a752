package com.dordavel.channel.plugin.android.model.etc;

import com.dordavel.channel.plugin.android.model.rest.Message;

/**
 * A message pushed in while the plugin runs, to be shown as a popup.
 */
public class PushEvent {
    private final Message message;

    public PushEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
