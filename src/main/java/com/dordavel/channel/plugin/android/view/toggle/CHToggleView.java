/*
 * setTextKey stores the key and shows its text. onLanguageChanged looks the same key up in the
 * language it is given. Nothing here subscribes to language changes, so the owner has to call
 * onLanguageChanged.
 */
package com.dordavel.channel.plugin.android.view.toggle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * A switch whose label (a text key) follows the plugin's language.
 */
public class CHToggleView extends SwitchCompat {
    private String textKey;

    public CHToggleView(Context context) {
        super(context);
    }

    public CHToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
        setText(ResUtils.getString(getContext(), textKey));
    }

    public static void onLanguageChanged(CHToggleView view, Language language) {
        // A toggle with plain text and no key keeps its text unchanged.
        if (view.textKey != null) {
            view.setText(ResUtils.getString(view.getContext(), language, view.textKey));
        }
    }
}
