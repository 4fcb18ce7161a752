/*
 * Binds the views of the settings layout. inflate builds the layout and passes its root to bind,
 * which looks up the back button, the inquiry, external-auth and point-history rows, and two
 * chevron icons, then stores them with the root. The binding only holds references; nothing here
 * sets listeners or state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

/** View binding for R.layout.bz_fragment_settings, written by hand like the generated ones. */
public final class BzFragmentSettingsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final android.widget.ImageView backButton;

    public final android.widget.LinearLayout layoutInquiry;

    public final android.widget.ImageView iconChevronInquiry;

    public final android.widget.LinearLayout layoutExtAuth;

    public final android.widget.LinearLayout layoutPointHistory;

    public final android.widget.ImageView iconChevronPointHistory;

    private BzFragmentSettingsBinding(android.widget.LinearLayout rootView, android.widget.ImageView backButton, android.widget.LinearLayout layoutInquiry, android.widget.ImageView iconChevronInquiry, android.widget.LinearLayout layoutExtAuth, android.widget.LinearLayout layoutPointHistory, android.widget.ImageView iconChevronPointHistory) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.layoutInquiry = layoutInquiry;
        this.iconChevronInquiry = iconChevronInquiry;
        this.layoutExtAuth = layoutExtAuth;
        this.layoutPointHistory = layoutPointHistory;
        this.iconChevronPointHistory = iconChevronPointHistory;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentSettingsBinding bind(View view) {
        // One id variable is reused for every lookup, so the failure path can name whichever ID
        // was tried last.
        int id;
        // Lookups run in field order and stop at the first missing view, so the message names only
        // that one. If both layoutInquiry and layoutExtAuth are absent, the exception names
        // layoutInquiry.
        id = R.id.backButton;
        android.widget.ImageView backButton = view.findViewById(id);
        if (backButton == null) return missing(view, id);
        id = R.id.layoutInquiry;
        android.widget.LinearLayout layoutInquiry = view.findViewById(id);
        if (layoutInquiry == null) return missing(view, id);
        id = R.id.iconChevronInquiry;
        android.widget.ImageView iconChevronInquiry = view.findViewById(id);
        if (iconChevronInquiry == null) return missing(view, id);
        id = R.id.layoutExtAuth;
        android.widget.LinearLayout layoutExtAuth = view.findViewById(id);
        if (layoutExtAuth == null) return missing(view, id);
        id = R.id.layoutPointHistory;
        android.widget.LinearLayout layoutPointHistory = view.findViewById(id);
        if (layoutPointHistory == null) return missing(view, id);
        id = R.id.iconChevronPointHistory;
        android.widget.ImageView iconChevronPointHistory = view.findViewById(id);
        if (iconChevronPointHistory == null) return missing(view, id);
        // The root must itself be a LinearLayout; any other root type throws ClassCastException
        // even after every lookup has succeeded.
        return new BzFragmentSettingsBinding((android.widget.LinearLayout) view, backButton, layoutInquiry, iconChevronInquiry, layoutExtAuth, layoutPointHistory, iconChevronPointHistory);
    }

    private static BzFragmentSettingsBinding missing(View view, int id) {
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is the settings root, not the
        // parent. Attaching happens by hand, so a null parent with attachToParent true fails at
        // addView.
        View view = inflater.inflate(R.layout.bz_fragment_settings, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }
}
