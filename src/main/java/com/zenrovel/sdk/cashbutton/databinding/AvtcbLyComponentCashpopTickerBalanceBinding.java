/*
 * Binds four views of the avtcb_ly_component_cashpop_ticker_balance tree: an ImageView, a
 * LinearLayout, a TextView and a plain View, each looked up once by id in the constructor. inflate
 * builds the tree from the resource and passes it to bind, and getRoot returns the LinearLayout
 * root for the caller to place.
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

// View binding of R.layout.avtcb_ly_component_cashpop_ticker_balance, written by hand.
public final class AvtcbLyComponentCashpopTickerBalanceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCctblCashpopIvToolbarBalanceIcon;
    public final LinearLayout avtCpCctblCashpopLyToolbarBalance;
    public final TextView avtCpCctblCashpopTvToolbarBalance;
    public final View avtCpCctblCashpopVwBalanceDot;

    /**
     * The fields are final and set only here, so a new tree needs a new binding. A view of the
     * wrong class at any of these ids throws ClassCastException.
     */
    private AvtcbLyComponentCashpopTickerBalanceBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCctblCashpopIvToolbarBalanceIcon = root.findViewById(R.id.avt_cp_cctbl_cashpop_iv_toolbar_balance_icon);
        avtCpCctblCashpopLyToolbarBalance = root.findViewById(R.id.avt_cp_cctbl_cashpop_ly_toolbar_balance);
        avtCpCctblCashpopTvToolbarBalance = root.findViewById(R.id.avt_cp_cctbl_cashpop_tv_toolbar_balance);
        avtCpCctblCashpopVwBalanceDot = root.findViewById(R.id.avt_cp_cctbl_cashpop_vw_balance_dot);
    }

    public static AvtcbLyComponentCashpopTickerBalanceBinding bind(View view) { return new AvtcbLyComponentCashpopTickerBalanceBinding(view); }

    public static AvtcbLyComponentCashpopTickerBalanceBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * attachToRoot stays false, so the view is never attached twice. addView attaches it once when
     * attach is true.
     */
    public static AvtcbLyComponentCashpopTickerBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_cashpop_ticker_balance, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
