package com.dordavel.channel.plugin.android.activity.lounge.view.lounge_media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shown where the lounge's media failed to load: retry, or dismiss.
 */
public class LoungeMediaErrorCardView extends LinearLayout {
    private Runnable onRetry;

    public LoungeMediaErrorCardView(Context context) {
        super(context);
    }

    public LoungeMediaErrorCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetry(Runnable onRetry) {
        this.onRetry = onRetry;
    }

    /** The card: retry. */
    public static void onClick(LoungeMediaErrorCardView view, View v) {
        onRetryClick(view, v);
    }

    /** Retry: the card goes and the media loads again. */
    public static void onRetryClick(LoungeMediaErrorCardView view, View v) {
        view.setVisibility(GONE);
        if (view.onRetry != null) {
            view.onRetry.run();
        }
    }

    /** Dismiss. */
    public static void onDismissClick(LoungeMediaErrorCardView view, View v) {
        view.setVisibility(GONE);
    }
}
