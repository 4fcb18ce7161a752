package com.dordavel.channel.plugin.android.model.rest;

import java.util.List;

/**
 * An emoji reaction to a message, with who gave it.
 */
public class Reaction {
    private String emojiName;
    private List<String> personKeys;

    public String getEmojiName() {
        return emojiName;
    }

    public List<String> getPersonKeys() {
        return personKeys;
    }

    public int getCount() {
        return personKeys != null ? personKeys.size() : 0;
    }
}
