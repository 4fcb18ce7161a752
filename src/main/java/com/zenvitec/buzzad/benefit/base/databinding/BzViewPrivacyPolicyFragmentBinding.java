/*
 * Holds typed references to the views of the bz_view_privacy_policy_fragment layout so callers can
 * reach them without repeated lookups. The inflate methods inflate the layout and hand the
 * resulting root to bind. bind looks up each required child by ID in a fixed order and wraps them,
 * together with the root, in a new instance. If any child is missing, bind throws a
 * NullPointerException that names the first missing ID.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecButton;

public final class BzViewPrivacyPolicyFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ZenvitecButton privacyAgreeButton;

    @NonNull
    public final TextView privacyBottomSheetContent;

    @NonNull
    public final TextView privacyBottomSheetImportantContent;

    @NonNull
    public final TextView privacyBottomSheetTitle;

    @NonNull
    public final ZenvitecButton privacyDisagreeButton;

    @NonNull
    public final TextView privacyHeadNotice;

    @NonNull
    public final ScrollView privacyPolicyScrollView;

    /**
     * Stores the views as given and checks nothing; bind is the path that verifies every view
     * exists before calling this.
     */
    public BzViewPrivacyPolicyFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ZenvitecButton privacyAgreeButton, @NonNull TextView privacyBottomSheetContent,
            @NonNull TextView privacyBottomSheetImportantContent,
            @NonNull TextView privacyBottomSheetTitle,
            @NonNull ZenvitecButton privacyDisagreeButton, @NonNull TextView privacyHeadNotice,
            @NonNull ScrollView privacyPolicyScrollView) {
        this.rootView = rootView;
        this.privacyAgreeButton = privacyAgreeButton;
        this.privacyBottomSheetContent = privacyBottomSheetContent;
        this.privacyBottomSheetImportantContent = privacyBottomSheetImportantContent;
        this.privacyBottomSheetTitle = privacyBottomSheetTitle;
        this.privacyDisagreeButton = privacyDisagreeButton;
        this.privacyHeadNotice = privacyHeadNotice;
        this.privacyPolicyScrollView = privacyPolicyScrollView;
    }

    /**
     * Returns the ConstraintLayout that bind received as the root view, which is the layout's
     * top-level view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is neither attached nor given layout params from a parent.
     */
    @NonNull
    public static BzViewPrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BzViewPrivacyPolicyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the addView below is the only attach step;
        // if attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.bz_view_privacy_policy_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BzViewPrivacyPolicyFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id before searching, so a break leaves id holding the
        // first view that was not found; the lookup order decides which ID the error reports.
        missingId: {
            id = R.id.privacyAgreeButton;
            ZenvitecButton privacyAgreeButton = (ZenvitecButton) rootView.findViewById(id);
            if (privacyAgreeButton == null) {
                break missingId;
            }

            id = R.id.privacyBottomSheetContent;
            TextView privacyBottomSheetContent = (TextView) rootView.findViewById(id);
            if (privacyBottomSheetContent == null) {
                break missingId;
            }

            id = R.id.privacyBottomSheetImportantContent;
            TextView privacyBottomSheetImportantContent = (TextView) rootView.findViewById(id);
            if (privacyBottomSheetImportantContent == null) {
                break missingId;
            }

            id = R.id.privacyBottomSheetTitle;
            TextView privacyBottomSheetTitle = (TextView) rootView.findViewById(id);
            if (privacyBottomSheetTitle == null) {
                break missingId;
            }

            id = R.id.privacyDisagreeButton;
            ZenvitecButton privacyDisagreeButton = (ZenvitecButton) rootView.findViewById(id);
            if (privacyDisagreeButton == null) {
                break missingId;
            }

            id = R.id.privacyHeadNotice;
            TextView privacyHeadNotice = (TextView) rootView.findViewById(id);
            if (privacyHeadNotice == null) {
                break missingId;
            }

            id = R.id.privacyPolicyScrollView;
            ScrollView privacyPolicyScrollView = (ScrollView) rootView.findViewById(id);
            if (privacyPolicyScrollView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose top view is another type
            // fails here with a ClassCastException rather than with the missing-ID error.
            return new BzViewPrivacyPolicyFragmentBinding((ConstraintLayout) rootView,
                    privacyAgreeButton, privacyBottomSheetContent, privacyBottomSheetImportantContent,
                    privacyBottomSheetTitle, privacyDisagreeButton, privacyHeadNotice,
                    privacyPolicyScrollView);
        }
        // getResourceName turns the numeric ID into a readable name of the form
        // package:id/privacyHeadNotice for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
