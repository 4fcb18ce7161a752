package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.store.state.State;

/**
 * The message shown as an in-app popup, or null when none is.
 */
public class PopupStore {
    private static final PopupStore instance = new PopupStore();

    public final State<Message> popupMessage = new State<>();

    public static PopupStore get() {
        return instance;
    }
}
