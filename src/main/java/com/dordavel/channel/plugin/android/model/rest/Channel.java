/*
 * The channel's profile as a ProfileEntity, so it shares the initial-letter fallback, plus a
 * homepage, a description and a blocked flag.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;

public class Channel implements ProfileEntity {
    private String id;
    private String name;
    private String avatarUrl;
    private String homepageUrl;
    private String description;
    private Boolean blocked;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A missing blocked field counts as not blocked; only an explicit true returns true.
     */
    public boolean isBlocked() {
        return blocked != null && blocked;
    }
}
