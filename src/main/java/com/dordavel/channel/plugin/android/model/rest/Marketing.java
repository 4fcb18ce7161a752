package com.dordavel.channel.plugin.android.model.rest;

/**
 * The campaign a marketing message belongs to; view and click events are reported for it.
 */
public class Marketing {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
