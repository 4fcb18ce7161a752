/*
 * Binds the avtcb_ly_component_dashboard_item layout, casting the root to LinearLayout and storing
 * four descendants found by id, one of them a CircleProgressView, with inflate overloads that
 * create the view before calling bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_dashboard_item, written by hand.
public final class AvtcbLyComponentDashboardItemBinding implements ViewBinding {
    /**
     * Final and set once; the binding never swaps its root for another view.
     */
    private final LinearLayout rootView;
    public final CircleProgressView cpvItemProgress;
    public final ImageView ivItemImage;
    public final TextView tvItemAmount;
    public final TextView tvItemTitle;

    private AvtcbLyComponentDashboardItemBinding(View root) {
        rootView = (LinearLayout) root;
        // The assignment casts whatever view carries this id to CircleProgressView, so a different
        // class under that id throws a ClassCastException during bind.
        cpvItemProgress = root.findViewById(R.id.cpv_item_progress);
        ivItemImage = root.findViewById(R.id.iv_item_image);
        tvItemAmount = root.findViewById(R.id.tv_item_amount);
        tvItemTitle = root.findViewById(R.id.tv_item_title);
    }

    public static AvtcbLyComponentDashboardItemBinding bind(View view) { return new AvtcbLyComponentDashboardItemBinding(view); }

    public static AvtcbLyComponentDashboardItemBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentDashboardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so inflate returns the item root itself; the following addView
        // then attaches it only when asked.
        View view = inflater.inflate(R.layout.avtcb_ly_component_dashboard_item, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
