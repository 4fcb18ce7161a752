/*
 * A NestedScrollView that reports its vertical scroll position to one listener. It also lets a
 * touch that starts inside the still-visible part of its top padding fall through to the views
 * beneath it.
 */
package com.dordavel.channel.plugin.android.view.coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class PaddingNestedScrollView extends NestedScrollView {
    private OnScrollPositionChangedListener listener;

    public PaddingNestedScrollView(Context context) {
        super(context);
    }

    public PaddingNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaddingNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new vertical offset t is passed on.
            listener.onScrollPositionChange(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();

        // Touches starting in the visible top padding are not consumed
        if (y < getPaddingTop() - getScrollY() && event.getAction() == MotionEvent.ACTION_DOWN) {
            // For example, with top padding 150 and a scroll of 100, a 50 px band is visible, so a
            // press at y 40 is refused and the rest of that gesture goes elsewhere. Once the
            // scroll passes the padding, every press is handled.
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setListener(OnScrollPositionChangedListener listener) {
        this.listener = listener;
    }
}
