/*
 * Watches the translation store and hands one entry of its map to an action.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.etc.TranslationInfo;
import com.dordavel.channel.plugin.android.store.TranslationStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;

import java.util.Map;

import rx.functions.Action1;

public class TranslationSelector {
    /** Calls back with the translation under the key (null while there is none) on each change. */
    public static Binder bindTranslation(String key, Action1<TranslationInfo> action) {
        // Each new map triggers a call even when the entry under the key is unchanged, because no
        // repeats are filtered.
        return new Binder(TranslationStore.get().translation.observable()
                .subscribe(map -> deliverTranslation(action, key, map)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliverTranslation(Action1 action, String key, Map map) {
        // A null map gives null, as does a key that is not in the map.
        if (action != null) {
            action.call(map != null ? map.get(key) : null);
        }
    }
}
