/*
 * Binds the exit interstitial bottom-sheet layout to typed fields. inflate uses the parent only
 * for layout params, adds the view to it if asked, and hands the view to bind. bind looks up every
 * required child beneath the view and casts the view itself to LinearLayout. Every field is
 * non-null once construction succeeds, since any absent ID throws before the constructor runs.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for R.layout.bz_feed_exit_interstitial_bottomsheet, written by hand like the generated ones. */
public final class BzFeedExitInterstitialBottomsheetBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; it is the same view bind was given.
     */
    private final android.widget.LinearLayout rootView;

    /**
     * The child fields are public and final, set once from bind.
     */
    public final com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView nativeAdView;

    public final android.widget.FrameLayout mediaViewContainerHolder;

    public final android.widget.ImageView iconView;

    public final android.widget.TextView titleTextView;

    public final android.widget.FrameLayout sponsoredLayout;

    public final android.widget.TextView descriptionTextView;

    public final android.widget.FrameLayout mediaViewContainer;

    public final com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView ctaView;

    /**
     * Private, so instances only come from bind after every lookup has succeeded.
     */
    private BzFeedExitInterstitialBottomsheetBinding(android.widget.LinearLayout rootView, com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView nativeAdView, android.widget.FrameLayout mediaViewContainerHolder, android.widget.ImageView iconView, android.widget.TextView titleTextView, android.widget.FrameLayout sponsoredLayout, android.widget.TextView descriptionTextView, android.widget.FrameLayout mediaViewContainer, com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView ctaView) {
        this.rootView = rootView;
        this.nativeAdView = nativeAdView;
        this.mediaViewContainerHolder = mediaViewContainerHolder;
        this.iconView = iconView;
        this.titleTextView = titleTextView;
        this.sponsoredLayout = sponsoredLayout;
        this.descriptionTextView = descriptionTextView;
        this.mediaViewContainer = mediaViewContainer;
        this.ctaView = ctaView;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFeedExitInterstitialBottomsheetBinding bind(View view) {
        // id holds the ID of the lookup in progress, so missing can name the view that was not
        // found.
        int id;
        id = R.id.nativeAdView;
        com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView nativeAdView = view.findViewById(id);
        // missing never returns normally, and this return only satisfies the compiler. Lookups
        // stop at the first absent view: without iconView, titleTextView and the rest are never
        // searched.
        if (nativeAdView == null) return missing(view, id);
        id = R.id.mediaViewContainerHolder;
        android.widget.FrameLayout mediaViewContainerHolder = view.findViewById(id);
        if (mediaViewContainerHolder == null) return missing(view, id);
        id = R.id.iconView;
        android.widget.ImageView iconView = view.findViewById(id);
        if (iconView == null) return missing(view, id);
        id = R.id.titleTextView;
        android.widget.TextView titleTextView = view.findViewById(id);
        if (titleTextView == null) return missing(view, id);
        id = R.id.sponsoredLayout;
        android.widget.FrameLayout sponsoredLayout = view.findViewById(id);
        if (sponsoredLayout == null) return missing(view, id);
        id = R.id.descriptionTextView;
        android.widget.TextView descriptionTextView = view.findViewById(id);
        if (descriptionTextView == null) return missing(view, id);
        id = R.id.mediaViewContainer;
        android.widget.FrameLayout mediaViewContainer = view.findViewById(id);
        if (mediaViewContainer == null) return missing(view, id);
        id = R.id.ctaView;
        com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView ctaView = view.findViewById(id);
        if (ctaView == null) return missing(view, id);
        // The cast throws ClassCastException when the root is not a LinearLayout, after all
        // children were found.
        return new BzFeedExitInterstitialBottomsheetBinding((android.widget.LinearLayout) view, nativeAdView, mediaViewContainerHolder, iconView, titleTextView, sponsoredLayout, descriptionTextView, mediaViewContainer, ctaView);
    }

    /**
     * Typed to return the binding so bind can write return missing(...). getResourceName puts the
     * ID into the message as package:type/entry.
     */
    private static BzFeedExitInterstitialBottomsheetBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFeedExitInterstitialBottomsheetBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    public static BzFeedExitInterstitialBottomsheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the view is added by hand afterwards. With attachToParent
        // true, parent must be non-null or addView throws.
        View view = inflater.inflate(R.layout.bz_feed_exit_interstitial_bottomsheet, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        // Returns the view that bind cast, not any of the children.
        return this.rootView;
    }
}
