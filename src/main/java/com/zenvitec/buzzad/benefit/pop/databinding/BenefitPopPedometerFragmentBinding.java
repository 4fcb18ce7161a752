/*
 * Binds the pedometer screen layout. inflate() inflates R.layout.benefit_pop_pedometer_fragment
 * and hands the view to bind(), which looks up twelve child views by ID in a fixed order and stops
 * at the first missing one. The root must be a LinearLayout, since bind() casts the view it gets
 * to that type. The binding holds the root in both root and rootView, plus one final field per
 * child, and getRoot() serves ViewBinding callers.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.benefit_pop_pedometer_fragment, written by hand like the generated ones. */
public final class BenefitPopPedometerFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot(); the same object as rootView.
     */
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.ImageView backButton;

    public final android.widget.TextView title;

    public final android.widget.ImageView tutorialButton;

    public final android.widget.LinearLayout layoutPedometerDescription;

    public final android.widget.ImageView imagePedometerIntro;

    public final android.widget.TextView textPedometerIntroTitle;

    public final android.widget.TextView textPedometerIntroDescription;

    public final androidx.appcompat.widget.SwitchCompat switchPedometer;

    public final android.widget.LinearLayout layoutPedometerDashboard;

    public final android.widget.TextView textStepCount;

    public final android.widget.LinearLayout layoutPedometerProgress;

    public final androidx.recyclerview.widget.RecyclerView nativeAdContainer;

    /**
     * Private, so instances come only from bind() or inflate(). Both check every view first, so no
     * field of a built binding is null.
     */
    private BenefitPopPedometerFragmentBinding(android.widget.LinearLayout root, android.widget.ImageView backButton, android.widget.TextView title, android.widget.ImageView tutorialButton, android.widget.LinearLayout layoutPedometerDescription, android.widget.ImageView imagePedometerIntro, android.widget.TextView textPedometerIntroTitle, android.widget.TextView textPedometerIntroDescription, androidx.appcompat.widget.SwitchCompat switchPedometer, android.widget.LinearLayout layoutPedometerDashboard, android.widget.TextView textStepCount, android.widget.LinearLayout layoutPedometerProgress, androidx.recyclerview.widget.RecyclerView nativeAdContainer) {
        this.root = root;
        this.rootView = root;
        this.backButton = backButton;
        this.title = title;
        this.tutorialButton = tutorialButton;
        this.layoutPedometerDescription = layoutPedometerDescription;
        this.imagePedometerIntro = imagePedometerIntro;
        this.textPedometerIntroTitle = textPedometerIntroTitle;
        this.textPedometerIntroDescription = textPedometerIntroDescription;
        this.switchPedometer = switchPedometer;
        this.layoutPedometerDashboard = layoutPedometerDashboard;
        this.textStepCount = textStepCount;
        this.layoutPedometerProgress = layoutPedometerProgress;
        this.nativeAdContainer = nativeAdContainer;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BenefitPopPedometerFragmentBinding bind(View view) {
        // Holds the ID currently being looked up, so a failed check can pass it to missing().
        int id;
        id = R.id.backButton;
        // findViewById searches the view and all its descendants, so a matching ID nested anywhere
        // below the root counts.
        android.widget.ImageView backButton = view.findViewById(id);
        // missing() always throws. Returning its result lets each check end bind() in one
        // statement, and bind() never returns null.
        if (backButton == null) return missing(view, id);
        id = R.id.title;
        android.widget.TextView title = view.findViewById(id);
        if (title == null) return missing(view, id);
        id = R.id.tutorialButton;
        android.widget.ImageView tutorialButton = view.findViewById(id);
        if (tutorialButton == null) return missing(view, id);
        id = R.id.layoutPedometerDescription;
        android.widget.LinearLayout layoutPedometerDescription = view.findViewById(id);
        if (layoutPedometerDescription == null) return missing(view, id);
        id = R.id.imagePedometerIntro;
        android.widget.ImageView imagePedometerIntro = view.findViewById(id);
        if (imagePedometerIntro == null) return missing(view, id);
        id = R.id.textPedometerIntroTitle;
        android.widget.TextView textPedometerIntroTitle = view.findViewById(id);
        if (textPedometerIntroTitle == null) return missing(view, id);
        id = R.id.textPedometerIntroDescription;
        android.widget.TextView textPedometerIntroDescription = view.findViewById(id);
        if (textPedometerIntroDescription == null) return missing(view, id);
        id = R.id.switchPedometer;
        androidx.appcompat.widget.SwitchCompat switchPedometer = view.findViewById(id);
        if (switchPedometer == null) return missing(view, id);
        id = R.id.layoutPedometerDashboard;
        android.widget.LinearLayout layoutPedometerDashboard = view.findViewById(id);
        if (layoutPedometerDashboard == null) return missing(view, id);
        id = R.id.textStepCount;
        android.widget.TextView textStepCount = view.findViewById(id);
        if (textStepCount == null) return missing(view, id);
        id = R.id.layoutPedometerProgress;
        android.widget.LinearLayout layoutPedometerProgress = view.findViewById(id);
        if (layoutPedometerProgress == null) return missing(view, id);
        id = R.id.nativeAdContainer;
        androidx.recyclerview.widget.RecyclerView nativeAdContainer = view.findViewById(id);
        if (nativeAdContainer == null) return missing(view, id);
        // The cast throws ClassCastException if the view passed to bind() is not a LinearLayout.
        return new BenefitPopPedometerFragmentBinding((android.widget.LinearLayout) view, backButton, title, tutorialButton, layoutPedometerDescription, imagePedometerIntro, textPedometerIntroTitle, textPedometerIntroDescription, switchPedometer, layoutPedometerDashboard, textStepCount, layoutPedometerProgress, nativeAdContainer);
    }

    /**
     * Turns the missing ID into its resource name, such as package:id/title, and throws a
     * NullPointerException that carries it; it never returns normally.
     */
    private static BenefitPopPedometerFragmentBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is attached
     * nowhere.
     */
    public static BenefitPopPedometerFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BenefitPopPedometerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the returned view is the layout's own root rather than
        // parent. The parent still supplies layout params, and attaching happens below only when
        // asked.
        View view = inflater.inflate(R.layout.benefit_pop_pedometer_fragment, parent, false);
        // When attachToParent is true, the caller must pass a non-null parent.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }
}
