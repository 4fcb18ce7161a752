/*
 * Binds the full-screen feed layout: a LinearLayout root holding toolbarLayout, feedContainer and
 * progressBar. inflate inflates without attaching, adds the view to the parent when asked and
 * calls bind. bind finds the three children in that order and only then casts the root.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for R.layout.bz_feed_fullscreen_activity, written by hand like the generated ones. */
public final class BzFeedFullscreenActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot; set from the view passed to bind.
     */
    private final android.widget.LinearLayout rootView;

    public final android.widget.FrameLayout toolbarLayout;

    public final android.widget.FrameLayout feedContainer;

    public final android.widget.ProgressBar progressBar;

    /**
     * Private; reached only through bind.
     */
    private BzFeedFullscreenActivityBinding(android.widget.LinearLayout rootView, android.widget.FrameLayout toolbarLayout, android.widget.FrameLayout feedContainer, android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.feedContainer = feedContainer;
        this.progressBar = progressBar;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFeedFullscreenActivityBinding bind(View view) {
        // Each lookup stores its ID in id first so the error names the right view. With
        // feedContainer absent, the message names it and progressBar is never searched.
        int id;
        id = R.id.toolbarLayout;
        android.widget.FrameLayout toolbarLayout = view.findViewById(id);
        if (toolbarLayout == null) return missing(view, id);
        id = R.id.feedContainer;
        android.widget.FrameLayout feedContainer = view.findViewById(id);
        if (feedContainer == null) return missing(view, id);
        id = R.id.progressBar;
        android.widget.ProgressBar progressBar = view.findViewById(id);
        if (progressBar == null) return missing(view, id);
        // Throws ClassCastException when the root is not a LinearLayout.
        return new BzFeedFullscreenActivityBinding((android.widget.LinearLayout) view, toolbarLayout, feedContainer, progressBar);
    }

    /**
     * Always throws; typed so bind can return its call.
     */
    private static BzFeedFullscreenActivityBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFeedFullscreenActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFeedFullscreenActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. attachToParent true needs a non-null
        // parent for addView.
        View view = inflater.inflate(R.layout.bz_feed_fullscreen_activity, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }
}
