/*
 * A link button with a title to show, a url to open and a colour variant string passed through as
 * received; any of the three may be null.
 */
package com.dordavel.channel.plugin.android.model.rest;

/**
 * A link button under a message.
 */
public class Button {
    private String title;
    private String url;
    private String colorVariant;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getColorVariant() {
        return colorVariant;
    }
}
