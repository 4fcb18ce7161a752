package com.dordavel.channel.plugin.android.model.rest;

/**
 * One profile field the plugin asks for: its key, its value type ("string", "number",
 * "boolean", "date", "list") and its label.
 */
public class ProfileBotSchema {
    private String key;
    private String type;
    private I18n nameI18n;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public I18n getNameI18n() {
        return nameI18n;
    }
}
