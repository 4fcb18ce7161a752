/*
 * Keeps its own copy of the media list and a current index. setMedia resets the index to 0, and
 * the previous and next handlers move it one step within bounds before reloading the image with
 * Glide. A tap opens the current medium's permalink as a URL link action. Every path checks the
 * index against the list size, so an empty list shows nothing and taps do nothing.
 */
package com.dordavel.channel.plugin.android.view.integrations.instagram;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dordavel.channel.plugin.android.enumerate.LinkType;
import com.dordavel.channel.plugin.android.model.rest.media.instagram.InstagramMediaEntity;
import com.dordavel.channel.plugin.android.util.Executor;

import java.util.ArrayList;
import java.util.List;

/**
 * An Instagram post: one medium at a time with previous/next, and a tap opens the post.
 */
public class InstagramView extends LinearLayout {
    private final ImageView imageView;
    private final List<InstagramMediaEntity> media = new ArrayList<>();
    private int index;

    public InstagramView(Context context) {
        this(context, null);
    }

    public InstagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setOnClickListener(v -> onClick(this, v));
    }

    public void setMedia(List<InstagramMediaEntity> items) {
        // The list is copied, so later changes to the caller's list can't push the index out of
        // range.
        media.clear();
        if (items != null) {
            media.addAll(items);
        }
        index = 0;
        show();
    }

    private void show() {
        // An empty list, or a medium without a thumbnail, clears the image, so no picture from an
        // earlier list or medium stays visible.
        if (index < media.size() && media.get(index).getThumbnailUrl() != null) {
            Glide.with(getContext()).load(media.get(index).getThumbnailUrl()).into(imageView);
        } else {
            // Clearing through Glide cancels a load still under way, so it can't land after the
            // image has been emptied.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }

    /** The post opens. */
    public static void onClick(InstagramView view, View v) {
        if (view.index < view.media.size()) {
            Executor.executeLinkAction(view.getContext(), view.media.get(view.index).getPermalink(), LinkType.URL);
        }
    }

    /** Previous medium. */
    public static void showPreviousMedium(InstagramView view, View v) {
        // At index 0 the call is ignored, and there is no wrap to the last medium.
        if (view.index > 0) {
            view.index--;
            view.show();
        }
    }

    /** Next medium. */
    public static void showNextMedium(InstagramView view, View v) {
        // With 3 media at index 2, 2 + 1 < 3 fails, so the last medium stays shown and there is no
        // wrap to the first.
        if (view.index + 1 < view.media.size()) {
            view.index++;
            view.show();
        }
    }
}
