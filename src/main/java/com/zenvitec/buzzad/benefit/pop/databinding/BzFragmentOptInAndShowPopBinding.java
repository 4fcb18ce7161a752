/*
 * Holds the views of the opt-in screen: the pop icon frame and image, the permission row with its
 * description and switch image, and the cancel and confirm texts. Callers get it from either
 * inflate overload, or from bind on a view they already inflated. bind resolves all seven children
 * before anything is constructed, so a returned instance has no null field. The root view serves
 * both as rootView and as getRoot's result.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.bz_fragment_opt_in_and_show_pop, written by hand like the generated ones. */
public final class BzFragmentOptInAndShowPopBinding implements ViewBinding {
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.FrameLayout popIconLayout;

    public final android.widget.ImageView popIconImage;

    public final android.widget.LinearLayout permissionLayout;

    public final android.widget.TextView permissionLayoutDescription;

    public final android.widget.ImageView permissionSwitch;

    public final android.widget.TextView cancelButton;

    public final android.widget.TextView confirmButton;

    private BzFragmentOptInAndShowPopBinding(android.widget.LinearLayout root, android.widget.FrameLayout popIconLayout, android.widget.ImageView popIconImage, android.widget.LinearLayout permissionLayout, android.widget.TextView permissionLayoutDescription, android.widget.ImageView permissionSwitch, android.widget.TextView cancelButton, android.widget.TextView confirmButton) {
        this.root = root;
        this.rootView = root;
        this.popIconLayout = popIconLayout;
        this.popIconImage = popIconImage;
        this.permissionLayout = permissionLayout;
        this.permissionLayoutDescription = permissionLayoutDescription;
        this.permissionSwitch = permissionSwitch;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentOptInAndShowPopBinding bind(View view) {
        // id is reassigned before each lookup, so when one fails, missing receives exactly the ID
        // that was not found.
        int id;
        id = R.id.popIconLayout;
        android.widget.FrameLayout popIconLayout = view.findViewById(id);
        // Lookups run in field order, and missing throws, so if several views are absent only the
        // first one is reported.
        if (popIconLayout == null) return missing(view, id);
        id = R.id.popIconImage;
        android.widget.ImageView popIconImage = view.findViewById(id);
        if (popIconImage == null) return missing(view, id);
        id = R.id.permissionLayout;
        android.widget.LinearLayout permissionLayout = view.findViewById(id);
        if (permissionLayout == null) return missing(view, id);
        id = R.id.permissionLayoutDescription;
        android.widget.TextView permissionLayoutDescription = view.findViewById(id);
        if (permissionLayoutDescription == null) return missing(view, id);
        id = R.id.permissionSwitch;
        android.widget.ImageView permissionSwitch = view.findViewById(id);
        if (permissionSwitch == null) return missing(view, id);
        id = R.id.cancelButton;
        android.widget.TextView cancelButton = view.findViewById(id);
        if (cancelButton == null) return missing(view, id);
        id = R.id.confirmButton;
        android.widget.TextView confirmButton = view.findViewById(id);
        if (confirmButton == null) return missing(view, id);
        // The passed view is taken as the root and cast without a lookup, so it has to be the
        // layout's root LinearLayout, not a child or an outer container.
        return new BzFragmentOptInAndShowPopBinding((android.widget.LinearLayout) view, popIconLayout, popIconImage, permissionLayout, permissionLayoutDescription, permissionSwitch, cancelButton, confirmButton);
    }

    private static BzFragmentOptInAndShowPopBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName turns the integer ID into its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentOptInAndShowPopBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    public static BzFragmentOptInAndShowPopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here because the third argument is false. parent, if given,
        // only supplies the root's layout params, and attaching is left to the explicit addView
        // below.
        View view = inflater.inflate(R.layout.bz_fragment_opt_in_and_show_pop, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }
}
