/*
 * Routes the button's single click listener to a replaceable action that runs only while the
 * button is enabled.
 */
package com.dordavel.channel.plugin.android.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button that passes its taps on to the action set for it.
 */
public class MaskImageButton extends AppCompatImageButton {
    private View.OnClickListener action;

    public MaskImageButton(Context context) {
        this(context, null);
    }

    public MaskImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This listener, installed once, reads the action field on every tap, so setAction can
        // swap or clear the action at any time.
        super.setOnClickListener(v -> onClick(this, v));
    }

    public void setAction(View.OnClickListener action) {
        this.action = action;
    }

    public static void onClick(MaskImageButton button, View view) {
        // A disabled button ignores the tap even when an action is set, and a null action makes
        // the tap do nothing.
        if (button.action != null && button.isEnabled()) {
            button.action.onClick(view);
        }
    }
}
