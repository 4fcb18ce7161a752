/*
 * Binds the avtcb_ly_component_dashboard layout, keeping its LinearLayout root plus a nested
 * LinearLayout and a ProgressBar found by id, created from a given view or by inflating the
 * layout.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_dashboard, written by hand.
public final class AvtcbLyComponentDashboardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout dashboardContent;
    public final ProgressBar dashboardProgressbar;

    /**
     * The root cast happens first, so a non-LinearLayout root throws before either child is looked
     * up; missing ids give null fields.
     */
    private AvtcbLyComponentDashboardBinding(View root) {
        rootView = (LinearLayout) root;
        dashboardContent = root.findViewById(R.id.dashboard_content);
        dashboardProgressbar = root.findViewById(R.id.dashboard_progressbar);
    }

    public static AvtcbLyComponentDashboardBinding bind(View view) { return new AvtcbLyComponentDashboardBinding(view); }

    public static AvtcbLyComponentDashboardBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * With attach true the view is added to the parent after inflation, which throws if the parent
     * is null; with attach false the parent only shapes layout params.
     */
    public static AvtcbLyComponentDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_dashboard, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
