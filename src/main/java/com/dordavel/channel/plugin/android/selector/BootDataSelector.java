/*
 * Combines the plugin, channel and language stores and calls back with their values once a plugin
 * and a channel are both set.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;
import com.dordavel.channel.plugin.android.store.binder.Binder3;

import rx.functions.Action3;

/**
 * What a boot brought: the plugin, the channel and the language, once all are there.
 */
public class BootDataSelector {
    /**
     * Each triple the Binder3 hands over goes through dispatchBootData, which does all the
     * filtering.
     */
    public static Binder bindBootData(Action3<Plugin, Channel, Language> action) {
        return new Binder3<>(PluginStore.get().pluginState.observable(), ChannelStore.get().channelState.observable(), SettingsStore.get().language.observable())
                .bind((plugin, channel, language) -> dispatchBootData(action, plugin, channel, language));
    }

    public static void dispatchBootData(Action3<Plugin, Channel, Language> action, Plugin plugin, Channel channel, Language language) {
        // A null language is passed on as it is, but a missing plugin or channel, or a null
        // action, drops the call. This can also be called directly with values already at hand.
        if (action != null && plugin != null && channel != null) {
            action.call(plugin, channel, language);
        }
    }
}
