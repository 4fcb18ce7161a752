/*
 * Video creative fields read from JSON, with the autoplay mode falling back to a default when the
 * server sends none.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * A video creative played by the SDK's player.
 */
public class CreativeVideo extends Creative {

    public enum TemplateType {
        @SerializedName("VERTICAL") VERTICAL,
        @SerializedName("LANDSCAPE") LANDSCAPE,
    }

    @SerializedName("autoplay")
    protected String autoplay;
    @SerializedName("thumbnail_url")
    protected String thumbnailUrl;
    @SerializedName("allow_replay")
    protected Boolean allowReplay;
    @SerializedName("template_type")
    protected TemplateType templateType;

    public String getAutoplay() {
        // An absent autoplay yields the string "ON_WIFI", the enum constant's name.
        return autoplay != null ? autoplay : AutoplayType.ON_WIFI.name();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Boxed Boolean that is null when the JSON omits allow_replay, so callers must not unbox it
     * blindly.
     */
    public Boolean getAllowReplay() {
        return allowReplay;
    }

    public TemplateType getTemplateType() {
        return templateType;
    }
}
