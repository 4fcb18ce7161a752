/*
 * Binds the feed ad tab layout: a FrameLayout root with tabContainer, a SwipeRefreshLayout, the
 * RecyclerView feedListView, feedErrorViewFrame and a ProgressBar feedLoadingView. inflate
 * inflates without attaching, adds the view to the parent when asked and passes it to bind. bind
 * looks up the five children in that order and then casts the root.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for R.layout.bz_fragment_feed_ad_tab, written by hand like the generated ones. */
public final class BzFragmentFeedAdTabBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view handed to bind, separate from the child tabContainer.
     */
    private final android.widget.FrameLayout rootView;

    public final android.widget.FrameLayout tabContainer;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    public final androidx.recyclerview.widget.RecyclerView feedListView;

    public final android.widget.FrameLayout feedErrorViewFrame;

    public final android.widget.ProgressBar feedLoadingView;

    /**
     * Private; instances come only from bind after all five lookups succeed.
     */
    private BzFragmentFeedAdTabBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout tabContainer, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, androidx.recyclerview.widget.RecyclerView feedListView, android.widget.FrameLayout feedErrorViewFrame, android.widget.ProgressBar feedLoadingView) {
        this.rootView = rootView;
        this.tabContainer = tabContainer;
        this.swipeRefresh = swipeRefresh;
        this.feedListView = feedListView;
        this.feedErrorViewFrame = feedErrorViewFrame;
        this.feedLoadingView = feedLoadingView;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentFeedAdTabBinding bind(View view) {
        // id is updated before each lookup so missing names the one that failed. With swipeRefresh
        // absent, the message names it and feedListView, feedErrorViewFrame and feedLoadingView
        // are never searched.
        int id;
        id = R.id.tabContainer;
        android.widget.FrameLayout tabContainer = view.findViewById(id);
        if (tabContainer == null) return missing(view, id);
        id = R.id.swipeRefresh;
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = view.findViewById(id);
        if (swipeRefresh == null) return missing(view, id);
        id = R.id.feedListView;
        // findViewById searches the whole tree under the view, so feedListView is found wherever
        // it sits beneath the root.
        androidx.recyclerview.widget.RecyclerView feedListView = view.findViewById(id);
        if (feedListView == null) return missing(view, id);
        id = R.id.feedErrorViewFrame;
        android.widget.FrameLayout feedErrorViewFrame = view.findViewById(id);
        if (feedErrorViewFrame == null) return missing(view, id);
        id = R.id.feedLoadingView;
        android.widget.ProgressBar feedLoadingView = view.findViewById(id);
        if (feedLoadingView == null) return missing(view, id);
        // Throws ClassCastException when the root is not a FrameLayout.
        return new BzFragmentFeedAdTabBinding((android.widget.FrameLayout) view, tabContainer, swipeRefresh, feedListView, feedErrorViewFrame, feedLoadingView);
    }

    /**
     * Always throws; typed so bind can return its call.
     */
    private static BzFragmentFeedAdTabBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentFeedAdTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFragmentFeedAdTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View view = inflater.inflate(R.layout.bz_fragment_feed_ad_tab, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        // Returns the root FrameLayout, not tabContainer.
        return this.rootView;
    }
}
