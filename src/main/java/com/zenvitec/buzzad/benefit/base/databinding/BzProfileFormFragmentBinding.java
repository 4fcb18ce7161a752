/*
 * Holds typed references to the profile form layout: a birth year spinner, a gender radio group,
 * their guide texts and dividers, and skip and submit buttons. inflate inflates the layout and
 * passes its root to bind, which looks up each child by ID and hands them all to the private
 * constructor in one call. bind casts each lookup and passes it on without a null check, so a view
 * absent from the layout reaches its field as null.
 */
package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.base.R;

public final class BzProfileFormFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Spinner birthYear;
    @NonNull
    public final TextView birthYearGuide;
    @NonNull
    public final View birthYearDivider;
    @NonNull
    public final RadioGroup gender;
    @NonNull
    public final TextView genderGuide;
    @NonNull
    public final View genderDivider;
    @NonNull
    public final TextView skipButton;
    @NonNull
    public final TextView submitButton;

    private BzProfileFormFragmentBinding(@NonNull LinearLayout rootView, @NonNull Spinner birthYear,
            @NonNull TextView birthYearGuide, @NonNull View birthYearDivider, @NonNull RadioGroup gender,
            @NonNull TextView genderGuide, @NonNull View genderDivider, @NonNull TextView skipButton,
            @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.birthYear = birthYear;
        this.birthYearGuide = birthYearGuide;
        this.birthYearDivider = birthYearDivider;
        this.gender = gender;
        this.genderGuide = genderGuide;
        this.genderDivider = genderDivider;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BzProfileFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BzProfileFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout root, which bind needs; attaching
        // happens below.
        View root = inflater.inflate(R.layout.bz_profile_form_fragment, parent, false);
        // A null parent with attachToParent true throws NullPointerException; the one-argument
        // inflate always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BzProfileFormFragmentBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException if the layout root is not a LinearLayout. A
        // child cast fails only for a view of another type, since a null passes any cast.
        return new BzProfileFormFragmentBinding((LinearLayout) rootView,
                (Spinner) rootView.findViewById(R.id.birthYear),
                (TextView) rootView.findViewById(R.id.birthYearGuide),
                rootView.findViewById(R.id.birthYearDivider),
                (RadioGroup) rootView.findViewById(R.id.gender),
                (TextView) rootView.findViewById(R.id.genderGuide),
                rootView.findViewById(R.id.genderDivider),
                (TextView) rootView.findViewById(R.id.skipButton),
                (TextView) rootView.findViewById(R.id.submitButton));
    }
}
