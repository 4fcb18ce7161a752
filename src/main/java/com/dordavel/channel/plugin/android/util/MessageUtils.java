package com.dordavel.channel.plugin.android.util;

import com.dordavel.channel.plugin.android.model.rest.I18n;
import com.dordavel.channel.plugin.android.open.option.Language;

public class MessageUtils {
    /** The text in the language, else the text in the plugin's language. */
    public static String getLocalizedText(Language language, I18n i18n) {
        if (i18n == null) {
            return null;
        }
        if (language != null && i18n.containsKey(language.getCode())) {
            return i18n.get(language.getCode());
        }
        return i18n.get();
    }

    /** A message text with its line breaks normalized and its ends trimmed. */
    public static String normalizeText(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\r\n", "\n").replace('\r', '\n').trim();
    }
}
