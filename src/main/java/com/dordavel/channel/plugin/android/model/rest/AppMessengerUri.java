package com.dordavel.channel.plugin.android.model.rest;

/**
 * The uri that opens a chat in an outside messenger app.
 */
public class AppMessengerUri {
    private String uri;

    public String getUri() {
        return uri;
    }
}
