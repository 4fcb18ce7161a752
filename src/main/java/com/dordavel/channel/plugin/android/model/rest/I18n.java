package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.SettingsStore;

import java.util.HashMap;

/**
 * A text in several languages, by language code.
 */
public class I18n extends HashMap<String, String> {

    /** The text in the plugin's language, else English, else any. */
    public String get() {
        Language language = SettingsStore.get().language.get();
        if (language != null && containsKey(language.getCode())) {
            return get(language.getCode());
        }
        if (containsKey(Language.ENGLISH.getCode())) {
            return get(Language.ENGLISH.getCode());
        }
        return isEmpty() ? null : values().iterator().next();
    }
}
