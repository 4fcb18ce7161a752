/*
 * A channel manager's profile with an online flag, which LoungeRepo.isOnlineManager uses to pick
 * the managers shown in the lounge.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;

public class Manager implements ProfileEntity {
    private String id;
    private String name;
    private String avatarUrl;
    private Boolean online;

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

    /**
     * An absent online field counts as offline.
     */
    public boolean isOnline() {
        return online != null && online;
    }
}
