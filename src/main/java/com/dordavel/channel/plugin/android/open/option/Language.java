package com.dordavel.channel.plugin.android.open.option;

import java.util.Locale;

/**
 * Languages the plugin speaks. toString gives the code sent to the server ("ko", "ja", "en").
 */
public enum Language {
    KOREAN("ko"),
    JAPANESE("ja"),
    ENGLISH("en");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public Locale getLocale() {
        return new Locale(code);
    }

    /** The language of a code, or null for an unknown one. */
    public static Language fromString(String code) {
        if (code == null) {
            return null;
        }
        for (Language language : values()) {
            if (language.code.equalsIgnoreCase(code)) {
                return language;
            }
        }
        return null;
    }

    /** The language of the device, ENGLISH when it is none of the three. */
    public static Language fromLocale(Locale locale) {
        Language language = locale != null ? fromString(locale.getLanguage()) : null;
        return language != null ? language : ENGLISH;
    }

    @Override
    public String toString() {
        return code;
    }
}
