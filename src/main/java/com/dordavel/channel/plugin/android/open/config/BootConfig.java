/*
 * Collects what a boot needs from the settings, the profile and a language, and turns it into a
 * request body map with toBody.
 */
package com.dordavel.channel.plugin.android.open.config;

import com.dordavel.channel.plugin.android.ChannelPluginSettings;
import com.dordavel.channel.plugin.android.Profile;
import com.dordavel.channel.plugin.android.open.option.Language;

import java.util.HashMap;
import java.util.Map;

/**
 * What a boot sends: the plugin key, the member id, the profile and the language.
 */
public class BootConfig {
    private final String pluginKey;
    private final String memberId;
    private final Map<String, Object> profile;
    private final Language language;

    /**
     * settings must not be null. A language set in the settings wins over the one passed in, and
     * the profile is turned into a map at once, or an empty one.
     */
    public BootConfig(ChannelPluginSettings settings, Profile profile, Language language) {
        this.pluginKey = settings.getPluginKey();
        this.memberId = settings.getMemberId();
        this.profile = profile != null ? profile.toMap() : new HashMap<>();
        this.language = settings.getLanguage() != null ? settings.getLanguage() : language;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public String getMemberId() {
        return memberId;
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * Omits memberId and language when they are absent but always sends profile, so a boot without
     * a profile sends an empty map; the plugin key is not part of the body.
     */
    public Map<String, Object> toBody() {
        Map<String, Object> body = new HashMap<>();
        if (memberId != null) {
            body.put("memberId", memberId);
        }
        body.put("profile", profile);
        if (language != null) {
            body.put("language", language.getCode());
        }
        return body;
    }
}
