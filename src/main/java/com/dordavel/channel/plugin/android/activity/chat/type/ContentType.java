package com.dordavel.channel.plugin.android.activity.chat.type;

/**
 * Kinds of message content; NONE marks content the plugin cannot show.
 */
public enum ContentType {
    NONE,
    TEXT,
    FILE,
    IMAGE,
    VIDEO,
    WEB_PAGE,
    BUTTONS;

    public boolean isValid() {
        return this != NONE;
    }
}
