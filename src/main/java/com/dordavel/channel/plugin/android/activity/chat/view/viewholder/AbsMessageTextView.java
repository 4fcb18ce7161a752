/*
 * A vertical block with the message text on top and a column of link buttons under it, both
 * created in the constructor. addLinkButton turns a link button from the message data into an
 * Android button. Pressing it hands the button's URL to Executor as a URL link action.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.enumerate.LinkType;
import com.dordavel.channel.plugin.android.model.rest.Button;
import com.dordavel.channel.plugin.android.util.Executor;

/**
 * The text of a message with its link buttons below.
 */
public abstract class AbsMessageTextView extends LinearLayout {
    /**
     * Subclasses fill this view with the message text, since nothing here sets its text.
     */
    protected final TextView textView;
    private final LinearLayout buttonLayout;

    public AbsMessageTextView(Context context) {
        this(context, null);
    }

    public AbsMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView);
        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(VERTICAL);
        addView(buttonLayout);
    }

    /** Adds a link button. */
    public static void addLinkButton(AbsMessageTextView view, Button button) {
        // A null button is skipped, so no empty button is added.
        if (button == null) {
            return;
        }
        android.widget.Button buttonView = new android.widget.Button(view.getContext());
        buttonView.setText(button.getTitle());
        buttonView.setOnClickListener(v -> handleButtonClick(view, button, v));
        // Buttons are appended in the order of the calls, and nothing in this class removes them.
        view.buttonLayout.addView(buttonView);
    }

    /** A link button was pressed: its link opens. */
    public static void handleButtonClick(AbsMessageTextView view, Button button, View v) {
        // The URL is read from the button when it is pressed, not when it is added.
        Executor.executeLinkAction(view.getContext(), button.getUrl(), LinkType.URL);
    }
}
