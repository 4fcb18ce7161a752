package com.dordavel.channel.plugin.android.model.entity;

/**
 * A person or channel shown with a name and an avatar.
 */
public interface ProfileEntity extends Entity {
    String getName();

    String getAvatarUrl();

    /** First letter of the name, shown when there is no avatar image. */
    default String getInitial() {
        String name = getName();
        return name != null && !name.isEmpty() ? name.substring(0, 1) : "";
    }
}
