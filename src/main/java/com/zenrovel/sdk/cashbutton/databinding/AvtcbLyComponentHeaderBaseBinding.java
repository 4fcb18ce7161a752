/*
 * Binds the avtcb_ly_component_header_base layout, casting the root to LinearLayout and resolving
 * six descendants of several view types by id, so callers reach them as fields instead of
 * repeating lookups.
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

// View binding of R.layout.avtcb_ly_component_header_base, written by hand.
public final class AvtcbLyComponentHeaderBaseBinding implements ViewBinding {
    /**
     * Holds the root as passed to bind or returned by the inflater, cast to LinearLayout.
     */
    private final LinearLayout rootView;
    public final ImageView avtCpChblIvHeaderBalanceIcon;
    public final ImageView avtCpChblIvHeaderClose;
    public final LinearLayout avtCpChblLyBalance;
    public final TextView avtCpChblTvHeaderBalance;
    public final TextView avtCpChblTvHeaderTitle;
    public final View avtCpChblVwHeaderBalanceDot;

    /**
     * Lookups run once, in field order, after the root cast; a plain View field such as the dot
     * view accepts any view class, while the typed fields throw on a mismatch.
     */
    private AvtcbLyComponentHeaderBaseBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpChblIvHeaderBalanceIcon = root.findViewById(R.id.avt_cp_chbl_iv_header_balance_icon);
        avtCpChblIvHeaderClose = root.findViewById(R.id.avt_cp_chbl_iv_header_close);
        avtCpChblLyBalance = root.findViewById(R.id.avt_cp_chbl_ly_balance);
        avtCpChblTvHeaderBalance = root.findViewById(R.id.avt_cp_chbl_tv_header_balance);
        avtCpChblTvHeaderTitle = root.findViewById(R.id.avt_cp_chbl_tv_header_title);
        avtCpChblVwHeaderBalanceDot = root.findViewById(R.id.avt_cp_chbl_vw_header_balance_dot);
    }

    public static AvtcbLyComponentHeaderBaseBinding bind(View view) { return new AvtcbLyComponentHeaderBaseBinding(view); }

    /**
     * Shorthand for inflating with no parent and no attach, which drops the root's layout_
     * attributes.
     */
    public static AvtcbLyComponentHeaderBaseBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentHeaderBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_header_base, parent, false);
        // Attaching needs a non-null parent; the returned binding always wraps the inflated root,
        // never the parent.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
