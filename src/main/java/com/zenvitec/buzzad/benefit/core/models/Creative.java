package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * What an ad shows. The concrete class follows the "type" field (see CreativeTypeAdapter).
 */
public abstract class Creative {

    public enum Type {
        @SerializedName("IMAGE") IMAGE,
        @SerializedName("VIDEO") VIDEO,
        @SerializedName("VAST") VAST,
        @SerializedName("WEB") WEB,
        @SerializedName("SDK") SDK,
        @SerializedName("BANNER_SDK") BANNER_SDK,
    }

    @SerializedName("type")
    protected Type type;
    @SerializedName("title")
    protected String title;
    @SerializedName("description")
    protected String description;
    @SerializedName("call_to_action")
    protected String callToAction;
    @SerializedName("click_url")
    protected String clickUrl;
    @SerializedName("icon_url")
    protected String iconUrl;
    @SerializedName("image_url")
    protected String imageUrl;
    // Transient, so Gson skips them: CreativeWeb reads "width" and "height" into its own fields,
    // and Gson refuses a class whose fields name the same key twice.
    @SerializedName("width")
    protected transient int creativeWidth;
    @SerializedName("height")
    protected transient int creativeHeight;

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
