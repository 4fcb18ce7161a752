/*
 * Exposes the popup message from the popup store, either alone or together with the plugin and
 * user stores. Each value goes through a dispatch helper that skips a null action.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.PopupStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;
import com.dordavel.channel.plugin.android.store.binder.Binder3;

import rx.functions.Action1;
import rx.functions.Action3;

/**
 * The popup message, alone or with the plugin and the user it is shown for.
 */
public class GlobalSelector {
    public static Binder bindPopupMessage(Action1<Message> action) {
        // Every value goes through, null and id-less messages included, so the action also hears
        // when the popup is cleared.
        return new Binder(PopupStore.get().popupMessage.observable().subscribe(message -> dispatchMessage(action, message)));
    }

    /**
     * dispatchMessage adds no null check on plugin, message or user, so the action must cope with
     * a null in any value Binder3 passes on.
     */
    public static Binder bindPopup(Action3<Plugin, Message, User> action) {
        return new Binder3<>(PluginStore.get().pluginState.observable(), PopupStore.get().popupMessage.observable(), UserStore.get().user.observable())
                .bind((plugin, message, user) -> dispatchMessage(action, plugin, message, user));
    }

    public static void dispatchMessage(Action1<Message> action, Message message) {
        if (action != null) {
            action.call(message);
        }
    }

    public static void dispatchMessage(Action3<Plugin, Message, User> action, Plugin plugin, Message message, User user) {
        if (action != null) {
            action.call(plugin, message, user);
        }
    }

    /** Only a message worth a popup goes on: one with an id. */
    public static void dispatchPopupMessage(Action1<Message> action, Message message) {
        // A null message passes too, so the action still learns that the popup is gone; only a
        // non-null message without an id is dropped.
        if (message == null || message.getId() != null) {
            dispatchMessage(action, message);
        }
    }
}
