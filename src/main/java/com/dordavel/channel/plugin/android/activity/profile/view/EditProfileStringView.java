/*
 * Wraps a watched text field and a clear button. Each text change stores the text as the value,
 * with empty text stored as null, and shows the clear button only while there is a value.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dordavel.channel.plugin.android.view.layout.WatchedEditText;

/**
 * Edits a text profile field; the clear button empties it.
 */
public class EditProfileStringView extends LinearLayout {
    private final WatchedEditText editText;
    private final ImageButton clearButton;
    /**
     * Null until the first text change reaches onInputChanged.
     */
    private String value;

    public EditProfileStringView(Context context) {
        this(context, null);
    }

    public EditProfileStringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new WatchedEditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(v -> onClearClick(this, v));
        addView(clearButton);
        // The listener is set only after the clear button exists, because onInputChanged changes
        // that button's visibility.
        editText.setWatchedTextChangedListener(text -> onInputChanged(this, text));
    }

    public String getValue() {
        return value;
    }

    /** The text changed: it is the value (empty counts as none). */
    public static void onInputChanged(EditProfileStringView view, String text) {
        // Example: "" or null gives null and hides the clear button, while "a" gives "a" and shows
        // it. Spaces are not trimmed, so " " counts as a value.
        view.value = text != null && !text.isEmpty() ? text : null;
        view.clearButton.setVisibility(view.value != null ? VISIBLE : GONE);
    }

    /** Clear. */
    public static void onClearClick(EditProfileStringView view, View v) {
        view.editText.setText("");
    }
}
