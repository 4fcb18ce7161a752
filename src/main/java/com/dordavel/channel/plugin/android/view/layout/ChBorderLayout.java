/*
 * Uses a white rounded rectangle with 8 dp corners as its background, with a 1 dp stroke that
 * starts light grey and can be recoloured. The drawable is kept and changed in place, so
 * setBorderColor restyles the same background without building a new one.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dordavel.channel.plugin.android.util.Utils;

/**
 * A frame with a rounded coloured border.
 */
public class ChBorderLayout extends FrameLayout {
    private final GradientDrawable border = new GradientDrawable();

    public ChBorderLayout(Context context) {
        super(context);
        init();
    }

    public ChBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChBorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        border.setColor(Color.WHITE);
        border.setCornerRadius(Utils.dpToPx(8f));
        setBorderColor(Color.LTGRAY);
        setBackground(border);
    }

    public void setBorderColor(int color) {
        // The dp sizes use the system display metrics, and the cast drops any fraction, so 1 dp at
        // density 2.625 gives a 2 px stroke.
        border.setStroke((int) Utils.dpToPx(1f), color);
        invalidate();
    }
}
