package com.dordavel.channel.plugin.android.model.rest;

/**
 * One block of a message body: a paragraph of text, code, or a bullet.
 */
public class Block {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_CODE = "code";
    public static final String TYPE_BULLETS = "bullets";

    private String type;
    private String value;

    public Block() {
    }

    public Block(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type != null ? type : TYPE_TEXT;
    }

    public String getValue() {
        return value;
    }
}
