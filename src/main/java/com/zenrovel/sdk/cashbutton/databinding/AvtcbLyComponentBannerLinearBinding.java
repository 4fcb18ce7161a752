/*
 * Binds the avtcb_ly_component_banner_linear tree, exposing a FrameLayout and a HouseBannerView
 * found by id once in the constructor. inflate builds the tree and delegates to bind, so both
 * paths share the same lookups.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.HouseBannerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_banner_linear, written by hand.
public final class AvtcbLyComponentBannerLinearBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout avtCpCbllLinearBannerFrame;
    public final HouseBannerView avtCpCbrlHouseBanner;

    private AvtcbLyComponentBannerLinearBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbllLinearBannerFrame = root.findViewById(R.id.avt_cp_cbll_linear_banner_frame);
        // This id, avt_cp_cbrl_house_banner, is also bound by
        // AvtcbLyComponentBannerRewardCpcBinding. findViewById searches only this root's tree, so
        // the two bindings never share a view.
        avtCpCbrlHouseBanner = root.findViewById(R.id.avt_cp_cbrl_house_banner);
    }

    public static AvtcbLyComponentBannerLinearBinding bind(View view) { return new AvtcbLyComponentBannerLinearBinding(view); }

    public static AvtcbLyComponentBannerLinearBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentBannerLinearBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false even when attach is true, so the view is added to the parent
        // exactly once, by addView.
        View view = inflater.inflate(R.layout.avtcb_ly_component_banner_linear, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
