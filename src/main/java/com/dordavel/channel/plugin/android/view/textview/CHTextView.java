/*
 * Text set by key is looked up through ResUtils, and the key is remembered. While attached to a
 * window, the view subscribes to language changes through SettingsSelector, and each change looks
 * the key up again in the new language. setText clears the key, so both setTextKey and
 * onLanguageChanged store the key after calling setText; otherwise the text would stop following
 * the language.
 */
package com.dordavel.channel.plugin.android.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.selector.SettingsSelector;
import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * A text view that can show a plugin text by key, kept in the plugin's language.
 */
public class CHTextView extends AppCompatTextView {
    /**
     * Null whenever the text shown is plain rather than keyed.
     */
    private String textKey;
    private Binder languageBinder;

    public CHTextView(Context context) {
        super(context);
    }

    public CHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextKey(String textKey) {
        setText(ResUtils.getString(getContext(), textKey));
        // Assigned after setText, which clears textKey; swapping these two lines would lose the
        // key.
        this.textKey = textKey;
    }

    /** Plain text set afterwards replaces the keyed one. */
    @Override
    public void setText(CharSequence text, BufferType type) {
        textKey = null;
        super.setText(text, type);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed only while attached, and unbound on detach, so a detached view gets no
        // language updates.
        languageBinder = SettingsSelector.bindLanguage(language -> onLanguageChanged(this, language));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (languageBinder != null) {
            languageBinder.unbind();
            languageBinder = null;
        }
    }

    /** The language changed: a keyed text is shown again in it. */
    public static void onLanguageChanged(CHTextView view, Language language) {
        String key = view.textKey;
        if (key != null) {
            view.setText(ResUtils.getString(view.getContext(), language, key));
            // Restored because the setText just above cleared it.
            view.textKey = key;
        }
    }
}
