/*
 * Holds typed references to the views of the bridge point fragment layout. inflate builds the view
 * tree and hands its root to bind, which looks up five child views in a fixed order and stops at
 * the first one that is absent by calling missing, which throws. The root itself must be a
 * LinearLayout, since bind casts it, and getRoot returns that same view.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;

/** View binding for R.layout.bz_fragment_bridge_point, written by hand like the generated ones. */
public final class BzFragmentBridgePointBinding implements ViewBinding {
    /**
     * The view passed to bind, kept for getRoot; it is not looked up by ID.
     */
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView bridgePointCloseButton;

    public final android.widget.TextView bridgePointTitle;

    public final android.widget.TextView bridgePointDescription;

    public final com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointLayout bridgePointLayout;

    public final android.widget.ProgressBar progressBar;

    private BzFragmentBridgePointBinding(android.widget.LinearLayout rootView, android.widget.ImageView bridgePointCloseButton, android.widget.TextView bridgePointTitle, android.widget.TextView bridgePointDescription, com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointLayout bridgePointLayout, android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        this.bridgePointCloseButton = bridgePointCloseButton;
        this.bridgePointTitle = bridgePointTitle;
        this.bridgePointDescription = bridgePointDescription;
        this.bridgePointLayout = bridgePointLayout;
        this.progressBar = progressBar;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentBridgePointBinding bind(View view) {
        // One variable is reused for every lookup, so the ID passed to missing is always the one
        // whose lookup just failed.
        int id;
        id = R.id.bridgePointCloseButton;
        android.widget.ImageView bridgePointCloseButton = view.findViewById(id);
        // Written as a return only to satisfy the method's type; missing never returns normally,
        // so no binding is ever built with a null view.
        if (bridgePointCloseButton == null) return missing(view, id);
        id = R.id.bridgePointTitle;
        android.widget.TextView bridgePointTitle = view.findViewById(id);
        if (bridgePointTitle == null) return missing(view, id);
        id = R.id.bridgePointDescription;
        android.widget.TextView bridgePointDescription = view.findViewById(id);
        if (bridgePointDescription == null) return missing(view, id);
        id = R.id.bridgePointLayout;
        com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointLayout bridgePointLayout = view.findViewById(id);
        if (bridgePointLayout == null) return missing(view, id);
        id = R.id.progressBar;
        android.widget.ProgressBar progressBar = view.findViewById(id);
        if (progressBar == null) return missing(view, id);
        // The cast runs only after all five child lookups succeed, and throws ClassCastException
        // if the layout root is not a LinearLayout.
        return new BzFragmentBridgePointBinding((android.widget.LinearLayout) view, bridgePointCloseButton, bridgePointTitle, bridgePointDescription, bridgePointLayout, progressBar);
    }

    /**
     * Declared to return the binding only so that bind can write return missing(...); it always
     * throws. getResourceName itself throws Resources.NotFoundException for an ID with no resource
     * name.
     */
    private static BzFragmentBridgePointBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentBridgePointBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFragmentBridgePointBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the parent only supplies layout params and the
        // returned view is the layout root, not the parent; attaching is done separately below.
        View view = inflater.inflate(R.layout.bz_fragment_bridge_point, parent, false);
        // With attachToParent true, a null parent throws NullPointerException here. The
        // one-argument inflate passes false, so it never reaches addView.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }
}
