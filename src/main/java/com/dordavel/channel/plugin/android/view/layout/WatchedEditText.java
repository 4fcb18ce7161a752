/*
 * Installs one TextWatcher at construction that passes the whole text to a single listener after
 * each change. It also ties the hint to a language binding while the view is attached. The binding
 * starts in onAttachedToWindow and is released in onDetachedFromWindow, so a detached view holds
 * no subscription and a reattached one binds again. The hint key is kept so that each language
 * change can look the text up again.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * An input that reports every change of its text to one listener, and shows its hint (given as
 * a text key) in the plugin's language.
 */
public class WatchedEditText extends AppCompatEditText {
    /**
     * Only one listener is held. Setting another replaces it, and null stops the reports.
     */
    private com.dordavel.channel.plugin.android.view.handler.EditTextChangedListener listener;
    private String hintKey;
    private Binder languageBinder;

    public WatchedEditText(Context context) {
        super(context);
        init();
    }

    public WatchedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WatchedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made in code, such as setText, also pass through here, so the listener
                // hears about them as well.
                if (listener != null) {
                    listener.onWatchedTextChanged(s.toString());
                }
            }
        });
    }

    public void setWatchedTextChangedListener(com.dordavel.channel.plugin.android.view.handler.EditTextChangedListener listener) {
        this.listener = listener;
    }

    /** The text, never null. */
    public String getString() {
        return getText() != null ? getText().toString() : "";
    }

    public void setHintKey(String hintKey) {
        this.hintKey = hintKey;
        // This first lookup uses the language in the settings store. Later changes arrive through
        // handleLanguage with the new language passed in directly.
        setHint(ResUtils.getString(getContext(), hintKey));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new binding is made on each attach. The callback holds this view, which is why it is
        // released on detach.
        languageBinder = SettingsSelector.bindLanguage(language -> handleLanguage(this, language));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (languageBinder != null) {
            // Unbinding stops updates to a detached view, and nulling the field keeps a second
            // detach from unbinding twice.
            languageBinder.unbind();
            languageBinder = null;
        }
    }

    /** The language changed: the hint follows. */
    public static void handleLanguage(WatchedEditText view, Language language) {
        // Without a hint key, a hint set by other means is left as it is.
        if (view.hintKey != null) {
            view.setHint(ResUtils.getString(view.getContext(), language, view.hintKey));
        }
    }
}
