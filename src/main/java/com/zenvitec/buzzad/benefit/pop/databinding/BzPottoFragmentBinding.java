/*
 * Binds the potto screen: toolbar back, title and tutorial controls, a background image, a
 * placeholder area with a custom container and two DefaultCtaView buttons, a daily status
 * container, a snackbar location frame and a native ad frame. bind resolves eleven children by ID
 * in field order. The first missing one aborts binding with a NullPointerException that names it.
 * Both inflate overloads inflate the layout detached, attach it only on request, and then bind, so
 * every field of a returned instance is non-null and fixed.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.bz_potto_fragment, written by hand like the generated ones. */
public final class BzPottoFragmentBinding implements ViewBinding {
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.ImageView backButton;

    public final android.widget.TextView title;

    public final android.widget.ImageView tutorialButton;

    public final android.widget.ImageView pottoBackground;

    public final android.widget.LinearLayout placeholderLayout;

    public final android.widget.FrameLayout placeholderCustomContainer;

    public final com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderButton;

    public final com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderDrawButton;

    public final android.widget.LinearLayout dailyStatusItemsContainer;

    public final android.widget.FrameLayout snackbarLocation;

    public final android.widget.FrameLayout nativeAdContainer;

    private BzPottoFragmentBinding(android.widget.LinearLayout root, android.widget.ImageView backButton, android.widget.TextView title, android.widget.ImageView tutorialButton, android.widget.ImageView pottoBackground, android.widget.LinearLayout placeholderLayout, android.widget.FrameLayout placeholderCustomContainer, com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderButton, com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderDrawButton, android.widget.LinearLayout dailyStatusItemsContainer, android.widget.FrameLayout snackbarLocation, android.widget.FrameLayout nativeAdContainer) {
        this.root = root;
        // rootView repeats root, so callers can read the root as a field as well as through
        // getRoot.
        this.rootView = root;
        this.backButton = backButton;
        this.title = title;
        this.tutorialButton = tutorialButton;
        this.pottoBackground = pottoBackground;
        this.placeholderLayout = placeholderLayout;
        this.placeholderCustomContainer = placeholderCustomContainer;
        this.placeholderButton = placeholderButton;
        this.placeholderDrawButton = placeholderDrawButton;
        this.dailyStatusItemsContainer = dailyStatusItemsContainer;
        this.snackbarLocation = snackbarLocation;
        this.nativeAdContainer = nativeAdContainer;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzPottoFragmentBinding bind(View view) {
        int id;
        id = R.id.backButton;
        android.widget.ImageView backButton = view.findViewById(id);
        // Nothing is looked up after the first failure, because missing throws.
        if (backButton == null) return missing(view, id);
        id = R.id.title;
        android.widget.TextView title = view.findViewById(id);
        if (title == null) return missing(view, id);
        id = R.id.tutorialButton;
        android.widget.ImageView tutorialButton = view.findViewById(id);
        if (tutorialButton == null) return missing(view, id);
        id = R.id.pottoBackground;
        android.widget.ImageView pottoBackground = view.findViewById(id);
        if (pottoBackground == null) return missing(view, id);
        id = R.id.placeholderLayout;
        android.widget.LinearLayout placeholderLayout = view.findViewById(id);
        if (placeholderLayout == null) return missing(view, id);
        id = R.id.placeholderCustomContainer;
        android.widget.FrameLayout placeholderCustomContainer = view.findViewById(id);
        if (placeholderCustomContainer == null) return missing(view, id);
        id = R.id.placeholderButton;
        // findViewById is generic, so this assignment casts implicitly. A view of another class
        // under this ID throws ClassCastException here rather than reaching missing, which only
        // handles null.
        com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderButton = view.findViewById(id);
        if (placeholderButton == null) return missing(view, id);
        id = R.id.placeholderDrawButton;
        com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView placeholderDrawButton = view.findViewById(id);
        if (placeholderDrawButton == null) return missing(view, id);
        id = R.id.dailyStatusItemsContainer;
        android.widget.LinearLayout dailyStatusItemsContainer = view.findViewById(id);
        if (dailyStatusItemsContainer == null) return missing(view, id);
        id = R.id.snackbarLocation;
        android.widget.FrameLayout snackbarLocation = view.findViewById(id);
        if (snackbarLocation == null) return missing(view, id);
        id = R.id.nativeAdContainer;
        android.widget.FrameLayout nativeAdContainer = view.findViewById(id);
        if (nativeAdContainer == null) return missing(view, id);
        // The passed view becomes root without any ID check. It has to be the layout's root
        // LinearLayout: a wrong class throws at this cast, and a wrapping view would be stored as
        // root.
        return new BzPottoFragmentBinding((android.widget.LinearLayout) view, backButton, title, tutorialButton, pottoBackground, placeholderLayout, placeholderCustomContainer, placeholderButton, placeholderDrawButton, dailyStatusItemsContainer, snackbarLocation, nativeAdContainer);
    }

    private static BzPottoFragmentBinding missing(View view, int id) {
        // getResourceName yields the full package:type/entry name used in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzPottoFragmentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout attributes get no params from a container, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    public static BzPottoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument stays false whatever attachToParent says, so the inflater returns the
        // layout root, not parent. parent still supplies the root's layout params.
        View view = inflater.inflate(R.layout.bz_potto_fragment, parent, false);
        // When attachToParent is true, parent must be non-null. The root is added after parent's
        // existing children, before bind runs.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Returns the same LinearLayout as rootView, typed more narrowly than ViewBinding's View.
        return this.root;
    }
}
