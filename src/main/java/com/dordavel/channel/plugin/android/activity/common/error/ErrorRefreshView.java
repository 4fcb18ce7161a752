/*
 * A centred vertical block with a "load failed" message and a retry button. Both texts are looked
 * up by key through ResUtils. A press on the retry button calls the registered
 * OnErrorRefreshClickListener, if one is set.
 */
package com.dordavel.channel.plugin.android.activity.common.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * Says that loading failed, with a button to try again.
 */
public class ErrorRefreshView extends LinearLayout {
    private OnErrorRefreshClickListener listener;

    public ErrorRefreshView(Context context) {
        super(context);
        init(context);
    }

    public ErrorRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(ResUtils.getString(context, "ch.error.load_failed"));
        addView(message);
        Button retry = new Button(context);
        retry.setText(ResUtils.getString(context, "ch.error.retry"));
        retry.setOnClickListener(v -> {
            // The listener is read at click time, so it can be set after construction. Without one
            // the press does nothing.
            if (listener != null) {
                listener.onRefreshClick();
            }
        });
        addView(retry);
    }

    public void setOnErrorRefreshClickListener(OnErrorRefreshClickListener listener) {
        this.listener = listener;
    }
}
