/*
 * Subscribes to the plugin store for callers that need the current plugin.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;

import rx.functions.Action1;

public class PluginSelector {
    /** Calls back with each plugin once one is known. */
    public static Binder bindPlugin(Action1<Plugin> action) {
        // Nulls are filtered out, so a cleared plugin is not reported and the action never gets
        // null.
        return Binder.of(PluginStore.get().pluginState.observable().filter(plugin -> plugin != null), action);
    }
}
