package com.dordavel.channel.plugin.android.model.rest;

import android.graphics.Color;

import com.dordavel.channel.plugin.android.model.entity.Entity;

/**
 * The chat plugin's settings from the server: its colours, and whether its text is black or white.
 */
public class Plugin implements Entity {
    private String id;
    private String name;
    private String color;
    private String gradientColor;
    private String textColor;
    private Boolean showPoweredBy;

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getBackgroundColor() {
        return parse(color, Color.BLACK);
    }

    /** The gradient's end colour; the background colour when none is set. */
    public int getGradientColor() {
        return parse(gradientColor, getBackgroundColor());
    }

    public int getTextColor() {
        return "white".equalsIgnoreCase(textColor) ? Color.WHITE : Color.BLACK;
    }

    public boolean isShowPoweredBy() {
        return showPoweredBy == null || showPoweredBy;
    }

    private static int parse(String value, int fallback) {
        try {
            return value != null ? Color.parseColor(value) : fallback;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
