/*
 * Wraps the inflated in-app landing layout so callers reach its toolbar row, back button and title
 * through final fields instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind finds each child by ID, stops at the first absent one, and casts the
 * root to LinearLayout before the constructor runs. Every field is set once in the constructor and
 * never changes.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.bz_fragment_custom_inapp_landing, written by hand like the generated ones. */
public final class BzFragmentCustomInappLandingBinding implements ViewBinding {
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.LinearLayout layoutToolbar;

    public final android.widget.ImageView backButton;

    public final android.widget.TextView title;

    private BzFragmentCustomInappLandingBinding(android.widget.LinearLayout root, android.widget.LinearLayout layoutToolbar, android.widget.ImageView backButton, android.widget.TextView title) {
        this.root = root;
        // rootView is the same object as root, and getRoot returns root, so either one gives the
        // LinearLayout that bind received.
        this.rootView = root;
        this.layoutToolbar = layoutToolbar;
        this.backButton = backButton;
        this.title = title;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentCustomInappLandingBinding bind(View view) {
        int id;
        id = R.id.layoutToolbar;
        android.widget.LinearLayout layoutToolbar = view.findViewById(id);
        // missing always throws, so this return only satisfies the return type.
        if (layoutToolbar == null) return missing(view, id);
        id = R.id.backButton;
        android.widget.ImageView backButton = view.findViewById(id);
        if (backButton == null) return missing(view, id);
        id = R.id.title;
        android.widget.TextView title = view.findViewById(id);
        if (title == null) return missing(view, id);
        // The view passed to bind must itself be a LinearLayout, or this cast throws
        // ClassCastException.
        return new BzFragmentCustomInappLandingBinding((android.widget.LinearLayout) view, layoutToolbar, backButton, title);
    }

    private static BzFragmentCustomInappLandingBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentCustomInappLandingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFragmentCustomInappLandingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bz_fragment_custom_inapp_landing, parent, false);
        // parent must be non-null when attachToParent is true. With false it may be null, as the
        // one-argument overload passes it.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }
}
