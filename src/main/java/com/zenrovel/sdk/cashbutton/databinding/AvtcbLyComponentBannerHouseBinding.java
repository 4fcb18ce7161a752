/*
 * Binds the avtcb_ly_component_banner_house tree, whose only bound child is one ImageView found by
 * id in the constructor. bind wraps a view that already exists, and inflate creates one from the
 * resource first.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_banner_house, written by hand.
public final class AvtcbLyComponentBannerHouseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCbhlHouseBanner;

    /**
     * A root that is not a LinearLayout throws ClassCastException. An absent id leaves
     * avtCpCbhlHouseBanner null.
     */
    private AvtcbLyComponentBannerHouseBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbhlHouseBanner = root.findViewById(R.id.avt_cp_cbhl_house_banner);
    }

    public static AvtcbLyComponentBannerHouseBinding bind(View view) { return new AvtcbLyComponentBannerHouseBinding(view); }

    /**
     * Inflates without a parent and without attaching, so no parent layout params apply.
     */
    public static AvtcbLyComponentBannerHouseBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentBannerHouseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_banner_house, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
