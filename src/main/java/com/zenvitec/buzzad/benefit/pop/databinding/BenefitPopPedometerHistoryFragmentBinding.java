/*
 * Binds the pedometer history layout. inflate() inflates
 * R.layout.benefit_pop_pedometer_history_fragment detached and passes the view to bind(). bind()
 * checks ten child views by ID, including the two BarChartView charts, and throws at the first one
 * absent. bind() casts the view it receives to LinearLayout, so only that layout's root fits. The
 * binding keeps the root twice, as root and rootView, and one final field per child.
 */
package com.zenvitec.buzzad.benefit.pop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.pop.R;

/** View binding for R.layout.benefit_pop_pedometer_history_fragment, written by hand like the generated ones. */
public final class BenefitPopPedometerHistoryFragmentBinding implements ViewBinding {
    /**
     * What getRoot() returns; rootView refers to the same view.
     */
    private final android.widget.LinearLayout root;

    /** The root view itself (id rootView). */
    public final android.widget.LinearLayout rootView;

    public final android.widget.ImageView backButton;

    public final android.widget.TextView title;

    public final android.widget.ImageView tutorialButton;

    public final android.widget.TextView textStepCount;

    public final android.widget.LinearLayout layoutStepHistory;

    public final android.widget.TextView textRecent7DaysTitle;

    public final android.widget.TextView textRecent30DaysTitle;

    public final com.zenvitec.buzzad.benefit.pop.pedometer.BarChartView barChartWeek;

    public final com.zenvitec.buzzad.benefit.pop.pedometer.BarChartView barChartMonth;

    public final androidx.recyclerview.widget.RecyclerView nativeAdContainer;

    /**
     * Reached only from bind(), which has already found every view, so no field of a built binding
     * is null.
     */
    private BenefitPopPedometerHistoryFragmentBinding(android.widget.LinearLayout root, android.widget.ImageView backButton, android.widget.TextView title, android.widget.ImageView tutorialButton, android.widget.TextView textStepCount, android.widget.LinearLayout layoutStepHistory, android.widget.TextView textRecent7DaysTitle, android.widget.TextView textRecent30DaysTitle, com.zenvitec.buzzad.benefit.pop.pedometer.BarChartView barChartWeek, com.zenvitec.buzzad.benefit.pop.pedometer.BarChartView barChartMonth, androidx.recyclerview.widget.RecyclerView nativeAdContainer) {
        this.root = root;
        this.rootView = root;
        this.backButton = backButton;
        this.title = title;
        this.tutorialButton = tutorialButton;
        this.textStepCount = textStepCount;
        this.layoutStepHistory = layoutStepHistory;
        this.textRecent7DaysTitle = textRecent7DaysTitle;
        this.textRecent30DaysTitle = textRecent30DaysTitle;
        this.barChartWeek = barChartWeek;
        this.barChartMonth = barChartMonth;
        this.nativeAdContainer = nativeAdContainer;
    }

    /** Looks up each view by its ID; a missing one throws, naming the ID. */
    public static BenefitPopPedometerHistoryFragmentBinding bind(View view) {
        // Reassigned before each lookup, so a failing check reports the ID it was looking for.
        int id;
        id = R.id.backButton;
        android.widget.ImageView backButton = view.findViewById(id);
        if (backButton == null) return missing(view, id);
        id = R.id.title;
        android.widget.TextView title = view.findViewById(id);
        if (title == null) return missing(view, id);
        id = R.id.tutorialButton;
        android.widget.ImageView tutorialButton = view.findViewById(id);
        if (tutorialButton == null) return missing(view, id);
        id = R.id.textStepCount;
        android.widget.TextView textStepCount = view.findViewById(id);
        if (textStepCount == null) return missing(view, id);
        id = R.id.layoutStepHistory;
        android.widget.LinearLayout layoutStepHistory = view.findViewById(id);
        if (layoutStepHistory == null) return missing(view, id);
        id = R.id.textRecent7DaysTitle;
        android.widget.TextView textRecent7DaysTitle = view.findViewById(id);
        if (textRecent7DaysTitle == null) return missing(view, id);
        id = R.id.textRecent30DaysTitle;
        android.widget.TextView textRecent30DaysTitle = view.findViewById(id);
        if (textRecent30DaysTitle == null) return missing(view, id);
        id = R.id.barChartWeek;
        // findViewById returns the first match in the view's subtree, typed here as BarChartView.
        // A view with this ID but another type fails with ClassCastException.
        com.zenvitec.buzzad.benefit.pop.pedometer.BarChartView barChartWeek = view.findViewById(id);
        // Because missing() throws instead of returning, this return leaves bind() by exception
        // and never yields null.
        if (barChartWeek == null) return missing(view, id);
        id = R.id.barChartMonth;
        com.zenvitec.buzzad.benefit.pop.pedometer.BarChartView barChartMonth = view.findViewById(id);
        if (barChartMonth == null) return missing(view, id);
        id = R.id.nativeAdContainer;
        androidx.recyclerview.widget.RecyclerView nativeAdContainer = view.findViewById(id);
        if (nativeAdContainer == null) return missing(view, id);
        // Throws ClassCastException when the view given to bind() is not a LinearLayout.
        return new BenefitPopPedometerHistoryFragmentBinding((android.widget.LinearLayout) view, backButton, title, tutorialButton, textStepCount, layoutStepHistory, textRecent7DaysTitle, textRecent30DaysTitle, barChartWeek, barChartMonth, nativeAdContainer);
    }

    /**
     * Looks up the resource name of id, such as package:id/barChartWeek, and always throws
     * NullPointerException with it.
     */
    private static BenefitPopPedometerHistoryFragmentBinding missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Same as passing a null parent and false: the view is inflated without layout params from a
     * parent and left unattached.
     */
    public static BenefitPopPedometerHistoryFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BenefitPopPedometerHistoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root, which
        // bind() needs. The parent, if any, only shapes layout params until the addView below.
        View view = inflater.inflate(R.layout.benefit_pop_pedometer_history_fragment, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.root;
    }
}
