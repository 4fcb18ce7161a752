/*
 * Holds one feed article as Gson parses it. Title, description and icon come from its creative and
 * are null when the article has none. Tracker lists are never null; a missing field gives an empty
 * list.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * A content article of the feed.
 */
public class Article {
    @SerializedName("id")
    private String id;
    @SerializedName("category")
    private String category;
    @SerializedName("creative")
    private Creative creative;
    @SerializedName("impression_trackers")
    private List<String> impressionUrls;
    @SerializedName("click_trackers")
    private List<String> clickBeacons;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public Creative getCreative() {
        return creative;
    }

    public String getTitle() {
        return creative != null ? creative.getTitle() : null;
    }

    public String getDescription() {
        return creative != null ? creative.getDescription() : null;
    }

    public String getIconUrl() {
        return creative != null ? creative.getIconUrl() : null;
    }

    /**
     * The empty fallback is an immutable list, so callers should copy the result before changing
     * it.
     */
    public List<String> getImpressionUrls() {
        return impressionUrls != null ? impressionUrls : Collections.<String>emptyList();
    }

    public List<String> getClickBeacons() {
        return clickBeacons != null ? clickBeacons : Collections.<String>emptyList();
    }
}
