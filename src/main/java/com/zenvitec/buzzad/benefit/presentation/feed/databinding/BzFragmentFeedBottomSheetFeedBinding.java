/*
 * Binds the views of the feed bottom-sheet layout. inflate builds the layout and passes its root
 * to bind, which finds the toolbar frame and the feed container frame by ID and keeps them in
 * final fields along with the root. bind also works on a view inflated elsewhere, as long as that
 * view is this layout's LinearLayout root.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for R.layout.bz_fragment_feed_bottom_sheet_feed, written by hand like the generated ones. */
public final class BzFragmentFeedBottomSheetFeedBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.FrameLayout toolbarLayout;

    public final android.widget.FrameLayout feedFragmentContainer;

    private BzFragmentFeedBottomSheetFeedBinding(android.widget.LinearLayout rootView, android.widget.FrameLayout toolbarLayout, android.widget.FrameLayout feedFragmentContainer) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.feedFragmentContainer = feedFragmentContainer;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentFeedBottomSheetFeedBinding bind(View view) {
        int id;
        id = R.id.toolbarLayout;
        android.widget.FrameLayout toolbarLayout = view.findViewById(id);
        if (toolbarLayout == null) return missing(view, id);
        id = R.id.feedFragmentContainer;
        android.widget.FrameLayout feedFragmentContainer = view.findViewById(id);
        if (feedFragmentContainer == null) return missing(view, id);
        // The cast requires the view passed to bind to be the layout's LinearLayout root itself.
        // Any other view type throws ClassCastException, even when both children were found.
        return new BzFragmentFeedBottomSheetFeedBinding((android.widget.LinearLayout) view, toolbarLayout, feedFragmentContainer);
    }

    /**
     * It is declared to return the binding only so bind can write return missing(...); it always
     * throws.
     */
    private static BzFragmentFeedBottomSheetFeedBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentFeedBottomSheetFeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFragmentFeedBottomSheetFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root rather than the parent,
        // which is what bind needs. Attaching is then done by hand, so parent must be non-null
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.bz_fragment_feed_bottom_sheet_feed, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }
}
