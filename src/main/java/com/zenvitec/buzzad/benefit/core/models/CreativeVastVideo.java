/*
 * Extends the video creative with a VAST tag, a click-through target and a click tracking list,
 * all read from JSON as given, while inheriting the autoplay, thumbnail, replay and template
 * settings.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A video creative described by a VAST tag.
 */
public class CreativeVastVideo extends CreativeVideo {
    @SerializedName("vast_tag")
    protected String vastTag;
    @SerializedName("vast_click_through")
    protected String vastClickThrough;
    @SerializedName("vast_click_trackings")
    protected List<String> vastClickTrackings;

    public String getVastTag() {
        return vastTag;
    }

    public String getVastClickThrough() {
        return vastClickThrough;
    }

    public List<String> getVastClickTrackings() {
        return vastClickTrackings;
    }
}
