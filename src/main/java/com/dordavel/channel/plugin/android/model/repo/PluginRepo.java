/*
 * Response body of boot in ChannelService, with no setters. Plugin, channel, user and session
 * token read as null when the answer lacks them, while managers fall back to an empty list.
 */
package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.model.rest.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The boot answer: the plugin, its channel and managers, the user and the session.
 */
public class PluginRepo {
    private Plugin plugin;
    private Channel channel;
    private User user;
    private List<Manager> managers;
    private String sessionToken;

    public Plugin getPlugin() {
        return plugin;
    }

    public Channel getChannel() {
        return channel;
    }

    public User getUser() {
        return user;
    }

    /**
     * Returns a fresh empty list on each call when the field is null, so adding to that list
     * changes nothing held here.
     */
    public List<Manager> getManagers() {
        return managers != null ? managers : new ArrayList<>();
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /** The user as the app sees it. */
    public com.dordavel.channel.plugin.android.open.model.User getOpenUser() {
        // Wraps the rest user in the app-facing User type; a null user stays null rather than
        // becoming an empty user.
        return user != null ? new com.dordavel.channel.plugin.android.open.model.User(user) : null;
    }
}
