package com.dordavel.channel.plugin.android;

import com.dordavel.channel.plugin.android.open.option.Language;

/**
 * What the app boots the plugin with: its plugin key, and optionally the member id that ties the
 * chat to the app's account and a language.
 */
public class ChannelPluginSettings {
    private final String pluginKey;
    private String memberId;
    private Language language;

    public ChannelPluginSettings(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public String getMemberId() {
        return memberId;
    }

    public ChannelPluginSettings setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public Language getLanguage() {
        return language;
    }

    public ChannelPluginSettings setLanguage(Language language) {
        this.language = language;
        return this;
    }
}
