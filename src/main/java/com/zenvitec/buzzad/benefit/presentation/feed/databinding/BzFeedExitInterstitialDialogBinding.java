/*
 * Binds the exit interstitial dialog layout to typed fields: a FrameLayout root whose children
 * include nativeAdView, errorLayout, progressBar, closeButton and stayButton. inflate inflates
 * without attaching, adds the view to the parent if asked and calls bind. bind looks up 17
 * required children in a fixed order and then casts the root to FrameLayout. Every field is
 * non-null after construction, because the first absent ID throws before the constructor is
 * reached.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for R.layout.bz_feed_exit_interstitial_dialog, written by hand like the generated ones. */
public final class BzFeedExitInterstitialDialogBinding implements ViewBinding {
    /**
     * Root returned by getRoot.
     */
    private final android.widget.FrameLayout rootView;

    /**
     * Looked up by R.id.container, so it is a child and not the root, although both are
     * FrameLayouts.
     */
    public final android.widget.FrameLayout container;

    public final android.widget.LinearLayout exitContainer;

    public final android.widget.ImageView closeIcon;

    public final android.widget.FrameLayout adLayout;

    /**
     * Shares its ID name with the bottom-sheet binding's nativeAdView, but each binding searches
     * only under its own layout's view.
     */
    public final com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView nativeAdView;

    public final android.widget.ImageView iconView;

    public final android.widget.TextView titleTextView;

    public final android.widget.FrameLayout sponsoredLayout;

    public final android.widget.TextView descriptionTextView;

    public final android.widget.ImageView mediaImagePlaceHolder;

    public final android.widget.FrameLayout mediaViewContainer;

    public final android.widget.FrameLayout ctaViewContainer;

    public final android.widget.TextView ctaTextView;

    public final android.widget.LinearLayout errorLayout;

    public final android.widget.ProgressBar progressBar;

    public final android.widget.TextView closeButton;

    public final android.widget.TextView stayButton;

    /**
     * Private; the only route to an instance is bind, once all 17 lookups have succeeded.
     */
    private BzFeedExitInterstitialDialogBinding(android.widget.FrameLayout rootView, android.widget.FrameLayout container, android.widget.LinearLayout exitContainer, android.widget.ImageView closeIcon, android.widget.FrameLayout adLayout, com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView nativeAdView, android.widget.ImageView iconView, android.widget.TextView titleTextView, android.widget.FrameLayout sponsoredLayout, android.widget.TextView descriptionTextView, android.widget.ImageView mediaImagePlaceHolder, android.widget.FrameLayout mediaViewContainer, android.widget.FrameLayout ctaViewContainer, android.widget.TextView ctaTextView, android.widget.LinearLayout errorLayout, android.widget.ProgressBar progressBar, android.widget.TextView closeButton, android.widget.TextView stayButton) {
        this.rootView = rootView;
        this.container = container;
        this.exitContainer = exitContainer;
        this.closeIcon = closeIcon;
        this.adLayout = adLayout;
        this.nativeAdView = nativeAdView;
        this.iconView = iconView;
        this.titleTextView = titleTextView;
        this.sponsoredLayout = sponsoredLayout;
        this.descriptionTextView = descriptionTextView;
        this.mediaImagePlaceHolder = mediaImagePlaceHolder;
        this.mediaViewContainer = mediaViewContainer;
        this.ctaViewContainer = ctaViewContainer;
        this.ctaTextView = ctaTextView;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
        this.stayButton = stayButton;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFeedExitInterstitialDialogBinding bind(View view) {
        // The same id variable is reused for each lookup so missing reports the ID that just
        // failed.
        int id;
        id = R.id.container;
        android.widget.FrameLayout container = view.findViewById(id);
        // Checks run top to bottom and stop at the first miss. With both closeIcon and stayButton
        // absent, only closeIcon is reported, since stayButton is checked last.
        if (container == null) return missing(view, id);
        id = R.id.exitContainer;
        android.widget.LinearLayout exitContainer = view.findViewById(id);
        if (exitContainer == null) return missing(view, id);
        id = R.id.closeIcon;
        android.widget.ImageView closeIcon = view.findViewById(id);
        if (closeIcon == null) return missing(view, id);
        id = R.id.adLayout;
        android.widget.FrameLayout adLayout = view.findViewById(id);
        if (adLayout == null) return missing(view, id);
        id = R.id.nativeAdView;
        com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView nativeAdView = view.findViewById(id);
        if (nativeAdView == null) return missing(view, id);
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
        id = R.id.mediaImagePlaceHolder;
        android.widget.ImageView mediaImagePlaceHolder = view.findViewById(id);
        if (mediaImagePlaceHolder == null) return missing(view, id);
        id = R.id.mediaViewContainer;
        android.widget.FrameLayout mediaViewContainer = view.findViewById(id);
        if (mediaViewContainer == null) return missing(view, id);
        id = R.id.ctaViewContainer;
        android.widget.FrameLayout ctaViewContainer = view.findViewById(id);
        if (ctaViewContainer == null) return missing(view, id);
        id = R.id.ctaTextView;
        android.widget.TextView ctaTextView = view.findViewById(id);
        if (ctaTextView == null) return missing(view, id);
        id = R.id.errorLayout;
        android.widget.LinearLayout errorLayout = view.findViewById(id);
        if (errorLayout == null) return missing(view, id);
        id = R.id.progressBar;
        android.widget.ProgressBar progressBar = view.findViewById(id);
        if (progressBar == null) return missing(view, id);
        id = R.id.closeButton;
        android.widget.TextView closeButton = view.findViewById(id);
        if (closeButton == null) return missing(view, id);
        id = R.id.stayButton;
        android.widget.TextView stayButton = view.findViewById(id);
        if (stayButton == null) return missing(view, id);
        // The root cast throws ClassCastException when the layout's root is not a FrameLayout,
        // after all 17 children were found.
        return new BzFeedExitInterstitialDialogBinding((android.widget.FrameLayout) view, container, exitContainer, closeIcon, adLayout, nativeAdView, iconView, titleTextView, sponsoredLayout, descriptionTextView, mediaImagePlaceHolder, mediaViewContainer, ctaViewContainer, ctaTextView, errorLayout, progressBar, closeButton, stayButton);
    }

    /**
     * Throws every time; the binding return type lets bind use it in a return statement. The
     * message carries the ID's full resource name.
     */
    private static BzFeedExitInterstitialDialogBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFeedExitInterstitialDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and nothing to attach to.
        return inflate(inflater, null, false);
    }

    public static BzFeedExitInterstitialDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the view is added by hand. true with a
        // null parent makes addView throw.
        View view = inflater.inflate(R.layout.bz_feed_exit_interstitial_dialog, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        // Returns the same FrameLayout that bind cast, not the child container.
        return this.rootView;
    }
}
