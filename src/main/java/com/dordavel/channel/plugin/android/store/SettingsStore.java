/*
 * One shared instance, created when the class loads, exposes each setting as its own observable
 * State, so readers subscribe to a single setting at a time.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.state.State;

import java.util.Locale;

/**
 * The user's plugin settings: language, translation and popup sound.
 */
public class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();

    /**
     * Taken from the device locale once, at class load; a later locale change only shows here if
     * set is called.
     */
    public final State<Language> language = new State<>(Language.fromLocale(Locale.getDefault()));
    public final State<Boolean> showTranslation = new State<>(true);
    public final State<Boolean> raiseSoundVibrate = new State<>(true);

    public static SettingsStore get() {
        return instance;
    }
}
