/*
 * Holds the current plugin in one eagerly created, process-wide instance that selectors read and
 * observe.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.store.state.State;

public class PluginStore {
    private static final PluginStore instance = new PluginStore();

    public final State<Plugin> pluginState = new State<>();

    public static PluginStore get() {
        return instance;
    }
}
