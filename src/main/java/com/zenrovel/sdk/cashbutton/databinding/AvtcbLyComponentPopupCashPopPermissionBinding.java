/*
 * Binds the avtcb_ly_component_popup_cash_pop_permission layout, keeping its LinearLayout root and
 * two TextViews found by id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_cash_pop_permission, written by hand.
public final class AvtcbLyComponentPopupCashPopPermissionBinding implements ViewBinding {
    /**
     * Final and set from the given view; the cast fails for roots of other classes.
     */
    private final LinearLayout rootView;
    public final TextView avtCpCpcppTvPopupClose;
    public final TextView avtCpCpcppTvPopupLaunchSetting;

    private AvtcbLyComponentPopupCashPopPermissionBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCpcppTvPopupClose = root.findViewById(R.id.avt_cp_cpcpp_tv_popup_close);
        // Both lookups run at construction; an absent id gives a null field, and a non-TextView
        // under either id throws.
        avtCpCpcppTvPopupLaunchSetting = root.findViewById(R.id.avt_cp_cpcpp_tv_popup_launch_setting);
    }

    public static AvtcbLyComponentPopupCashPopPermissionBinding bind(View view) { return new AvtcbLyComponentPopupCashPopPermissionBinding(view); }

    public static AvtcbLyComponentPopupCashPopPermissionBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Inflates with attach false, then attaches by hand when asked, so the returned binding always
     * wraps the popup root.
     */
    public static AvtcbLyComponentPopupCashPopPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_cash_pop_permission, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the LinearLayout root set in the constructor.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
