package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.AppMessenger;
import com.dordavel.channel.plugin.android.open.option.Language;

public class AppMessengerSelector {
    /** The messenger's name as shown in the language: "Name (ko)" style labels need the code. */
    public static String getMessengerLabel(Language language, AppMessenger messenger) {
        if (messenger == null) {
            return null;
        }
        return language != null ? messenger.getName() + " (" + language.getCode() + ")" : messenger.getName();
    }
}
