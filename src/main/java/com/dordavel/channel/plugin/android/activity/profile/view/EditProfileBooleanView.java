/*
 * Offers two checkable options, "O" for yes and "X" for no, and keeps the chosen Boolean. Tapping
 * one option checks it and unchecks the other.
 */
package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/**
 * Edits a yes/no profile field.
 */
public class EditProfileBooleanView extends LinearLayout {
    private final CheckedTextView yesView;
    private final CheckedTextView noView;
    /**
     * Null until the first tap. setValue is private and called only with true or false, so the
     * value never becomes null again after that.
     */
    private Boolean value;

    public EditProfileBooleanView(Context context) {
        this(context, null);
    }

    public EditProfileBooleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        yesView = new CheckedTextView(context);
        yesView.setText("O");
        yesView.setOnClickListener(v -> onYesClick(this, v));
        noView = new CheckedTextView(context);
        noView.setText("X");
        noView.setOnClickListener(v -> onNoClick(this, v));
        addView(yesView);
        addView(noView);
    }

    public Boolean getValue() {
        return value;
    }

    private void setValue(Boolean value) {
        this.value = value;
        // Comparing against the Boolean constants avoids unboxing a null, so both options are
        // unchecked while the value is null.
        yesView.setChecked(Boolean.TRUE.equals(value));
        noView.setChecked(Boolean.FALSE.equals(value));
    }

    /** Yes. */
    public static void onYesClick(EditProfileBooleanView view, View v) {
        view.setValue(true);
    }

    /** No. */
    public static void onNoClick(EditProfileBooleanView view, View v) {
        view.setValue(false);
    }
}
