/*
 * A text line whose tap opens the stored URL as a link action through Executor. The tap listener
 * is set in the constructor, so only setUrl is needed.
 */
package com.dordavel.channel.plugin.android.activity.common.powered_by;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordavel.channel.plugin.android.enumerate.LinkType;
import com.dordavel.channel.plugin.android.util.Executor;

/**
 * The line naming the chat service; a tap opens its page.
 */
public class ChannelPoweredByView extends AppCompatTextView {
    private String url;

    public ChannelPoweredByView(Context context) {
        this(context, null);
    }

    public ChannelPoweredByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> onPoweredByClick(this, v));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static void onPoweredByClick(ChannelPoweredByView view, View v) {
        // Before setUrl, or after setUrl(null), a tap does nothing.
        if (view.url != null) {
            Executor.executeLinkAction(view.getContext(), view.url, LinkType.URL);
        }
    }
}
