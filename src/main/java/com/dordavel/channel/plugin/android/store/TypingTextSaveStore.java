/*
 * Holds the unsent drafts in one shared map state that callers observe or update.
 */
package com.dordavel.channel.plugin.android.store;

import androidx.core.util.Pair;

import com.dordavel.channel.plugin.android.store.state.MapState;

/**
 * Unsent input text per chat, as (chat id, text) pairs.
 */
public class TypingTextSaveStore {
    private static final TypingTextSaveStore instance = new TypingTextSaveStore();

    /**
     * The key is the pair's first element, so saving a new draft for a chat replaces that chat's
     * earlier draft.
     */
    @SuppressWarnings("unchecked")
    public final MapState<String, Pair<String, String>> savedTexts = new MapState<>(value -> ((Pair<String, String>) value).first);

    public static TypingTextSaveStore get() {
        return instance;
    }
}
