package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme;

/**
 * Base of the call-to-action views a NativeAdViewBinder fills: the views showing the reward icon,
 * the reward and the CTA text, and the theme they use.
 */
public abstract class CtaView extends LinearLayout {

    public CtaView(Context context) {
        this(context, null);
    }

    public CtaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract ZenvitecTheme getZenvitecTheme();

    public abstract ImageView rewardImageView();

    public abstract TextView rewardTextView();

    public abstract TextView ctaTextView();
}
