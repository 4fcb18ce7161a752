/*
 * Sets every constructor's progress bar to indeterminate, so it spins with no progress value
 * whether it is built in code or inflated from XML.
 */
package com.dordavel.channel.plugin.android.view.external.cpv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning circle for work in progress.
 */
public class CircularProgressView extends ProgressBar {
    public CircularProgressView(Context context) {
        super(context);
        // This is called after super, so it overrides any determinate setting the attributes gave.
        setIndeterminate(true);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
