package com.dordavel.channel.plugin.android.store;

import android.app.Activity;

import com.dordavel.channel.plugin.android.store.state.State;

/**
 * Plugin-wide state: the activity on top, and the session of the booted user.
 */
public class GlobalStore {
    private static final GlobalStore instance = new GlobalStore();

    public final State<Activity> topActivity = new State<>();
    public final State<String> pluginKey = new State<>();
    public final State<String> sessionToken = new State<>();
    public final State<Boolean> booted = new State<>(false);

    public static GlobalStore get() {
        return instance;
    }
}
