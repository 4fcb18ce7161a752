package com.dordavel.channel.plugin.android.model.rest;

/**
 * An outside messenger app the channel can be reached through.
 */
public class AppMessenger {
    private String name;
    private String iconUrl;
    private String uri;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUri() {
        return uri;
    }
}
