/*
 * Binds the potto result dialog layout: a background image, title and description texts, a
 * LinearLayout named resultNumbersView, and an okButton text view. bind checks the five children
 * in declaration order and throws for the first one absent, then casts the root. Both inflate
 * entry points end in bind, so a returned instance always holds all five views.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.bz_fragment_potto_result_dialog, written by hand like the generated ones. */
public final class BzFragmentPottoResultDialogBinding implements ViewBinding {
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.ImageView pottoBackground;

    public final android.widget.TextView titleView;

    public final android.widget.TextView descriptionView;

    public final android.widget.LinearLayout resultNumbersView;

    public final android.widget.TextView okButton;

    private BzFragmentPottoResultDialogBinding(android.widget.LinearLayout root, android.widget.ImageView pottoBackground, android.widget.TextView titleView, android.widget.TextView descriptionView, android.widget.LinearLayout resultNumbersView, android.widget.TextView okButton) {
        this.root = root;
        this.rootView = root;
        this.pottoBackground = pottoBackground;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.resultNumbersView = resultNumbersView;
        this.okButton = okButton;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentPottoResultDialogBinding bind(View view) {
        // A single id variable is reassigned before each lookup and handed to missing, so the
        // thrown message names the lookup that failed.
        int id;
        id = R.id.pottoBackground;
        android.widget.ImageView pottoBackground = view.findViewById(id);
        // Returning missing's result keeps bind's return type, but missing throws
        // NullPointerException instead of returning.
        if (pottoBackground == null) return missing(view, id);
        id = R.id.titleView;
        android.widget.TextView titleView = view.findViewById(id);
        if (titleView == null) return missing(view, id);
        id = R.id.descriptionView;
        android.widget.TextView descriptionView = view.findViewById(id);
        if (descriptionView == null) return missing(view, id);
        id = R.id.resultNumbersView;
        android.widget.LinearLayout resultNumbersView = view.findViewById(id);
        if (resultNumbersView == null) return missing(view, id);
        id = R.id.okButton;
        android.widget.TextView okButton = view.findViewById(id);
        if (okButton == null) return missing(view, id);
        // The root is not checked against an ID. It is the passed view, cast to LinearLayout, and
        // stored as both root and rootView.
        return new BzFragmentPottoResultDialogBinding((android.widget.LinearLayout) view, pottoBackground, titleView, descriptionView, resultNumbersView, okButton);
    }

    private static BzFragmentPottoResultDialogBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource's full package:type/entry name
        // from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentPottoResultDialogBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching, which leaves the root
        // without container layout params.
        return inflate(inflater, null, false);
    }

    public static BzFragmentPottoResultDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater returns the layout root itself rather than
        // parent, and that root is what bind needs.
        View view = inflater.inflate(R.layout.bz_fragment_potto_result_dialog, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }
}
