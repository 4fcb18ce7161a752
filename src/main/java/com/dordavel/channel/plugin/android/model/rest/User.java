/*
 * The booted user's server record as a ProfileEntity: ids, name, avatar, language code,
 * subscription flag, pop-up chat, unread alert count and a free-form profile map. The getters turn
 * a missing flag, count or map into false, 0 or an empty map.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.open.option.Language;

import java.util.HashMap;
import java.util.Map;

/**
 * The user the plugin is booted for, as the server keeps it.
 */
public class User implements ProfileEntity {
    private String id;
    private String memberId;
    private String name;
    private String avatarUrl;
    private String language;
    private Boolean unsubscribed;
    private String popUpChatId;
    private Integer alert;
    private Map<String, Object> profile;

    @Override
    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getLanguage() {
        return language;
    }

    /** The user's language; the device's when the server names none the plugin knows. */
    public Language getSystemLanguage() {
        // Language.fromString maps the stored code; when that yields null, the device's default
        // locale decides, so the result can differ between phones for the same user.
        Language value = Language.fromString(language);
        return value != null ? value : Language.fromLocale(java.util.Locale.getDefault());
    }

    public boolean isUnsubscribedAll() {
        return unsubscribed != null && unsubscribed;
    }

    public String getPopUpChatId() {
        return popUpChatId;
    }

    public int getAlert() {
        return alert != null ? alert : 0;
    }

    public Map<String, Object> getProfile() {
        // Returns a new empty HashMap on each call when the field is absent, so writes to that map
        // are lost.
        return profile != null ? profile : new HashMap<>();
    }

    public Object getProfileValue(String key) {
        // Returns null for a missing map, a null key or an unknown key; values come back as
        // untyped Object, so callers cast them.
        return profile != null && key != null ? profile.get(key) : null;
    }
}
