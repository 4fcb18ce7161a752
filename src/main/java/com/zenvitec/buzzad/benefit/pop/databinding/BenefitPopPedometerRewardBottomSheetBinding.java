/*
 * Binds the pedometer reward bottom sheet. inflate() inflates
 * R.layout.benefit_pop_pedometer_reward_bottom_sheet without attaching it, and bind() finds its
 * four child views by ID, throwing at the first that is absent. The view passed to bind() must be
 * a LinearLayout, because bind() casts it. The binding holds that root as both root and rootView,
 * and one final field per child view.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.benefit_pop_pedometer_reward_bottom_sheet, written by hand like the generated ones. */
public final class BenefitPopPedometerRewardBottomSheetBinding implements ViewBinding {
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.ImageView closeButton;

    public final android.widget.ImageView imagePedometerReward;

    public final android.widget.TextView textPedometerRewardTitle;

    public final android.widget.TextView textPedometerRewardDescription;

    /**
     * Only bind() calls this, after every lookup has succeeded, so none of the fields is null.
     */
    private BenefitPopPedometerRewardBottomSheetBinding(android.widget.LinearLayout root, android.widget.ImageView closeButton, android.widget.ImageView imagePedometerReward, android.widget.TextView textPedometerRewardTitle, android.widget.TextView textPedometerRewardDescription) {
        this.root = root;
        this.rootView = root;
        this.closeButton = closeButton;
        this.imagePedometerReward = imagePedometerReward;
        this.textPedometerRewardTitle = textPedometerRewardTitle;
        this.textPedometerRewardDescription = textPedometerRewardDescription;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BenefitPopPedometerRewardBottomSheetBinding bind(View view) {
        // Tracks the ID being looked up, so the failure message can name it.
        int id;
        id = R.id.closeButton;
        android.widget.ImageView closeButton = view.findViewById(id);
        // missing() throws, so a binding is never built with a null view.
        if (closeButton == null) return missing(view, id);
        id = R.id.imagePedometerReward;
        android.widget.ImageView imagePedometerReward = view.findViewById(id);
        if (imagePedometerReward == null) return missing(view, id);
        id = R.id.textPedometerRewardTitle;
        android.widget.TextView textPedometerRewardTitle = view.findViewById(id);
        if (textPedometerRewardTitle == null) return missing(view, id);
        id = R.id.textPedometerRewardDescription;
        android.widget.TextView textPedometerRewardDescription = view.findViewById(id);
        if (textPedometerRewardDescription == null) return missing(view, id);
        // A view that is not a LinearLayout fails this cast with ClassCastException.
        return new BenefitPopPedometerRewardBottomSheetBinding((android.widget.LinearLayout) view, closeButton, imagePedometerReward, textPedometerRewardTitle, textPedometerRewardDescription);
    }

    /**
     * Resolves id to a name such as package:id/closeButton and throws; it never returns.
     */
    private static BenefitPopPedometerRewardBottomSheetBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BenefitPopPedometerRewardBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BenefitPopPedometerRewardBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the inflated root as the view that bind() receives. addView
        // below attaches it only when attachToParent is true, which needs a non-null parent.
        View view = inflater.inflate(R.layout.benefit_pop_pedometer_reward_bottom_sheet, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }
}
