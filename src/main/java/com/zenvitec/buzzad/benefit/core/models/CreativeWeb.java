/*
 * Web creative filled by Gson: it holds an HTML tag, a width and height, a size-type name and a
 * background URL. Its getters replace a null background or click URL with an empty string and map
 * the size-type name onto an enum.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CreativeWeb extends Creative {

    public enum SizeType {
        FULLSCREEN,
        INTERSTITIAL,
        RECTANGLE;

        public static SizeType get(String name) {
            try {
                // Matching is case-insensitive using the US locale, so "rectangle" gives
                // RECTANGLE. An unknown name, or a null one (which throws), falls back to
                // INTERSTITIAL.
                return valueOf(name.toUpperCase(Locale.US));
            } catch (Exception e) {
                return INTERSTITIAL;
            }
        }
    }
    @SerializedName("html_tag")
    public String html;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("size_type")
    public String sizeType;
    @SerializedName("bg_url")
    public String background;

    public String getCreativeString() {
        // Joins all the fields into one string, so a null html appears as "null".
        return getHtml() + getWidth() + getHeight() + getSizeType() + getBackground();
    }

    public String getBackground() {
        if (background == null) {
            background = "";
        }
        return background;
    }

    @Override
    public String getClickUrl() {
        if (clickUrl == null) {
            clickUrl = "";
        }
        return clickUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getHtml() {
        return html;
    }

    public SizeType getSizeType() {
        return SizeType.get(sizeType);
    }

    public int getWidth() {
        return width;
    }

}
