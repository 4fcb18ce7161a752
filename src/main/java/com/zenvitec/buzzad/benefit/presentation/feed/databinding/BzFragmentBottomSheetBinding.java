/*
 * Binds the bottom-sheet layout: a LinearLayout root holding a FeedBannerAdView and a FrameLayout
 * fragmentContainer. bind finds both children, throwing at the first one absent, then casts the
 * root. inflate gives bind a freshly inflated view, attached to the parent only when asked.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for R.layout.bz_fragment_bottom_sheet, written by hand like the generated ones. */
public final class BzFragmentBottomSheetBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    /**
     * Typed as the feed's own banner view class, so the view under this ID must be that class.
     */
    public final com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView feedBannerAdView;

    public final android.widget.FrameLayout fragmentContainer;

    private BzFragmentBottomSheetBinding(android.widget.LinearLayout rootView, com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView feedBannerAdView, android.widget.FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.feedBannerAdView = feedBannerAdView;
        this.fragmentContainer = fragmentContainer;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentBottomSheetBinding bind(View view) {
        int id;
        id = R.id.feedBannerAdView;
        // findViewById's result is cast at this assignment, so a view of another type under this
        // ID fails here with ClassCastException.
        com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdView feedBannerAdView = view.findViewById(id);
        if (feedBannerAdView == null) return missing(view, id);
        id = R.id.fragmentContainer;
        android.widget.FrameLayout fragmentContainer = view.findViewById(id);
        if (fragmentContainer == null) return missing(view, id);
        // The root is cast last, so a wrong root type shows up only after both children are found.
        return new BzFragmentBottomSheetBinding((android.widget.LinearLayout) view, feedBannerAdView, fragmentContainer);
    }

    /**
     * Always throws; typed so bind can return its call.
     */
    private static BzFragmentBottomSheetBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFragmentBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null only while attachToParent is false, since addView is called on it
        // otherwise.
        View view = inflater.inflate(R.layout.bz_fragment_bottom_sheet, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }
}
