/*
 * One shared map of translations, each stored under its own getKey value, so upserting a
 * translation with an existing key replaces the earlier one.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.etc.TranslationInfo;
import com.dordavel.channel.plugin.android.store.state.MapState;

public class TranslationStore {
    private static final TranslationStore instance = new TranslationStore();

    public final MapState<String, TranslationInfo> translation = new MapState<>(value -> ((TranslationInfo) value).getKey());

    public static TranslationStore get() {
        return instance;
    }
}
