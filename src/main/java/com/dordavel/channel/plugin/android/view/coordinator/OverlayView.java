package com.dordavel.channel.plugin.android.view.coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A child of a gradient header layout that lies over everything, unpadded.
 */
public class OverlayView extends FrameLayout {
    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
