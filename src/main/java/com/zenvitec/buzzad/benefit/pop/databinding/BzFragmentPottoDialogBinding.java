/*
 * Binds the potto dialog layout, exposing its lotteryNumber text and okButton text view through
 * final fields. inflate inflates the layout detached, optionally adds it to parent, and then calls
 * bind. bind finds both children by ID, throws through missing on the first absent one, and wraps
 * the root LinearLayout.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.bz_fragment_potto_dialog, written by hand like the generated ones. */
public final class BzFragmentPottoDialogBinding implements ViewBinding {
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.TextView lotteryNumber;

    public final android.widget.TextView okButton;

    private BzFragmentPottoDialogBinding(android.widget.LinearLayout root, android.widget.TextView lotteryNumber, android.widget.TextView okButton) {
        this.root = root;
        // root backs getRoot, and rootView exposes the same LinearLayout to callers as a public
        // field.
        this.rootView = root;
        this.lotteryNumber = lotteryNumber;
        this.okButton = okButton;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BzFragmentPottoDialogBinding bind(View view) {
        int id;
        id = R.id.lotteryNumber;
        android.widget.TextView lotteryNumber = view.findViewById(id);
        // missing never returns normally, so this return is only there for the compiler.
        if (lotteryNumber == null) return missing(view, id);
        id = R.id.okButton;
        android.widget.TextView okButton = view.findViewById(id);
        if (okButton == null) return missing(view, id);
        // The cast makes it a precondition that bind receives the layout's LinearLayout root.
        return new BzFragmentPottoDialogBinding((android.widget.LinearLayout) view, lotteryNumber, okButton);
    }

    private static BzFragmentPottoDialogBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BzFragmentPottoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BzFragmentPottoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bz_fragment_potto_dialog, parent, false);
        // The view is attached before bind runs. bind behaves the same either way, because it only
        // searches within the root.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }
}
