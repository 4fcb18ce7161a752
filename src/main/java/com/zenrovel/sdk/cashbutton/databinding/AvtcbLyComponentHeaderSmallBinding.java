/*
 * Binds the avtcb_ly_component_header_small layout, casting the root to LinearLayout and finding
 * five descendants by id, built from a given view by bind or from a fresh inflation.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_header_small, written by hand.
public final class AvtcbLyComponentHeaderSmallBinding implements ViewBinding {
    /**
     * Assigned before any lookup, so a view that is not a LinearLayout stops construction here.
     */
    private final LinearLayout rootView;
    public final ImageView avtCpChslIvArrowBack;
    public final ImageView avtCpChslIvHeaderBalanceIcon;
    public final TextView avtCpChslTvHeaderBalance;
    public final TextView avtCpChslTvHeaderTitle;
    public final View avtCpChslVwHeaderBalanceDot;

    private AvtcbLyComponentHeaderSmallBinding(View root) {
        rootView = (LinearLayout) root;
        // Each field gets the first match findViewById finds under the root, or null when the id
        // is absent from this layout.
        avtCpChslIvArrowBack = root.findViewById(R.id.avt_cp_chsl_iv_arrow_back);
        avtCpChslIvHeaderBalanceIcon = root.findViewById(R.id.avt_cp_chsl_iv_header_balance_icon);
        avtCpChslTvHeaderBalance = root.findViewById(R.id.avt_cp_chsl_tv_header_balance);
        avtCpChslTvHeaderTitle = root.findViewById(R.id.avt_cp_chsl_tv_header_title);
        avtCpChslVwHeaderBalanceDot = root.findViewById(R.id.avt_cp_chsl_vw_header_balance_dot);
    }

    public static AvtcbLyComponentHeaderSmallBinding bind(View view) { return new AvtcbLyComponentHeaderSmallBinding(view); }

    /**
     * Delegates to the three-argument overload with a null parent and attach false, so nothing is
     * attached and no parent layout params apply.
     */
    public static AvtcbLyComponentHeaderSmallBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentHeaderSmallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflation uses attachToRoot false and this addView instead, so the method returns the
        // inflated root whatever attach is.
        View view = inflater.inflate(R.layout.avtcb_ly_component_header_small, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
