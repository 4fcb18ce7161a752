package com.dordavel.channel.plugin.android.activity.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.util.FormatUtils;
import com.dordavel.channel.plugin.android.view.dialog.DatetimeDialog;

/**
 * Edits a date profile field: a tap opens the date and time picker.
 */
public class EditProfileDateView extends LinearLayout {
    private final TextView textView;
    private Long value;

    public EditProfileDateView(Context context) {
        this(context, null);
    }

    public EditProfileDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView);
        setOnClickListener(v -> onDateClick(this, v));
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
        textView.setText(value != null ? FormatUtils.formatUserProfile(null, "date", value) : "");
    }

    /** Tap: the picker opens at the value; its pick becomes the value. */
    public static void onDateClick(EditProfileDateView view, View v) {
        new DatetimeDialog(view.getContext()).show(view.value, view::setValue);
    }
}
