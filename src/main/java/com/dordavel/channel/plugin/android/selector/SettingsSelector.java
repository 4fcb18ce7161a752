/*
 * Subscribes to the language setting.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;

import rx.functions.Action1;

public class SettingsSelector {
    public static Binder bindLanguage(Action1<Language> action) {
        // Nulls are skipped before repeats are dropped, so ENGLISH, ENGLISH, null, KOREAN gives
        // ENGLISH, then KOREAN.
        return Binder.of(SettingsStore.get().language.observable().filter(language -> language != null).distinctUntilChanged(), action);
    }
}
