/*
 * Adds nothing to its popup parent: its three constructors only pass the context, attributes and
 * default style attribute on, so a bubble popup behaves exactly as the parent does.
 */
package com.dordavel.channel.plugin.android.view.media_thumbnail;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The media of a bubble popup: the preview image alone.
 */
public class BubblePopUpMediaThumbnailView extends AbsPopUpMediaThumbnailView {
    public BubblePopUpMediaThumbnailView(Context context) {
        super(context);
    }

    public BubblePopUpMediaThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubblePopUpMediaThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
